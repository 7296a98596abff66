/*
 * Asks for the monthly subscription purchase when the button is pressed, and shows dialog 2 if the
 * request cannot be sent.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

/**
 * 購入ボタンのためのリスナ
 *
 */
final class PurchaseClickListener
    implements View.OnClickListener
{
    // 親オブジェクト
    final SecretActivity activity;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    PurchaseClickListener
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
        // 購入のリクエスト
        if ( !activity.billing.requestPurchase
        (
        	"secret_call_monthly",
            "subs"
        ) )
        {
            // マーケット接続不能ダイアログを表示
            activity.showDialog( 2 );
        }
    }
}
