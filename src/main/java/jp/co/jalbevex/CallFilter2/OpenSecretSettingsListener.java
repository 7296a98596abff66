package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.view.View;

/**
 * シークレットコールの設定を開くボタン押下のためのリスナ
 *
 */
final class OpenSecretSettingsListener
    implements View.OnClickListener
{
    // 親オブジェクト
    final SecretActivity activity;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    OpenSecretSettingsListener
    (
        SecretActivity aParent
    )
    {
        // Held for the listener's life and used to start Settings.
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
        // インテントを作成: the "secret" extra opens Settings in its secret mode
        Intent intent = new Intent
        (
            activity.getApplicationContext(),
            Settings.class
        );
        // The intent is started from the activity itself, so it needs no new-task flag even though
        // it is built with the application context.
        intent.putExtra( "secret", true );

        // インテントを実行
        activity.startActivity( intent );
    }
}
