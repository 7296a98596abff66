/*
 * Opens the secret history screen with an explicit intent built from the application context.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.view.View;

/**
 * 特定番号履歴を開くボタン押下のためのリスナ
 *
 */
final class OpenSecretHistoryListener
    implements View.OnClickListener
{
    // 親オブジェクト
    final SecretActivity activity;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    OpenSecretHistoryListener
    (
        SecretActivity aParent
    )
    {
        activity = aParent;
    }

    /**
     * ボタン押下動作
     */
    public final void onClick
    (
        View view
    )
    {
        // インテントを作成
        Intent intent = new Intent
        (
            activity.getApplicationContext(),
            SecretHistory.class
        );
        
        // インテントを実行
        activity.startActivity( intent );
    }
}
