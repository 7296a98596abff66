/*
 * Empties the block history when the dialog button is pressed, then starts a load task so the list
 * shows the cleared history. Clearing has to come first, or the reload would still show the old
 * records.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

/**
 * 履歴を消去ボタン押下のためのリスナ
 *
 */
final class ClearHistoryListener implements DialogInterface.OnClickListener
{
    // 親オブジェクト
    final BlockHistory history;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    ClearHistoryListener
    (
        BlockHistory aParent
    )
    {
        history = aParent;
    }

    /**
     * ダイアログボタン押下時の動作
     */
    public final void onClick
    (
        DialogInterface dialog,
        int which
    )
    {
        // 履歴をクリア
        history.clearHistory();
        
        // リストのリロード
        new BlockHistoryLoadTask( history ).execute();
    }

}
