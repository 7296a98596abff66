/*
 * Reloads the secret history list whenever the registered broadcast arrives, starting a new load
 * task on each receipt.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ブロック履歴のリロードのためのレシーバー
 *
 */
final class HistoryRefreshReceiver extends BroadcastReceiver
{
	// 親オブジェクト
    final SecretHistory history;

    // コンストラクタ
    HistoryRefreshReceiver
    (
        SecretHistory aParent
    )
    {
        history = aParent;
    }

    /**
     * ブロードキャスト受信時の動作
     */
    @Override
    public final void onReceive
    (
        Context context,
        Intent intent
    )
    {
        // ブロック履歴のリロード
        new BlockHistoryLoadTask( history ).execute();
    }   
}
