/*
 * Reacts to billing events for the secret features. Once billing is supported, it sets up the
 * database and enables the secret call button; it also records a successful restore in preferences
 * and refreshes the display when the monthly subscription is bought.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.SharedPreferences;
import android.os.Handler;

import jp.co.jalbevex.billing.BillingObserver;
import jp.co.jalbevex.billing.PurchaseState;
import jp.co.jalbevex.billing.ResponseCode;

/**
 * マーケットイベントリスナ
 *
 */
final class SecretBillingListener extends BillingObserver
{
	final SecretActivity activity;
	
    /**
     * コンストラクタ
     * @param activity 親アクティビティ
     * @param handler ハンドラ
     */
	public SecretBillingListener
	(
		SecretActivity activity,
		Handler handler
	)
	{
		// The activity is passed to BillingObserver along with the handler, and is also kept here
		// for UI updates.
		super( activity, handler );
        this.activity = activity;
	}

    /**
     * マーケットへの接続
     */
	@Override
	public final void onBillingSupported
	(
	    boolean supported,
	    String type
	)
	{
        // マーケットサポートの有無を調べる
        if
        (
            type == null ||
            type.equals( "inapp" )
        )
        {
            // A null type or "inapp" decides setup; "subs" does nothing here, and any other type
            // shows dialog 3.
            if ( supported )
            {
                // サブスクライブを検査
            	SecretActivity.initializeDatabase( activity );

            	// 操作を可能にする
                activity.secretCallButton.setEnabled( true );
            } else
            {
                // マーケット接続不能ダイアログを表示
            	activity.showDialog( 2 );
            }
        } else if
        (
            !type.equals( "subs" )
        )
        {
            // 課金非対応ダイアログを表示
            activity.showDialog( 3 );
        }
	}
	
    /**
     * 購入の応答
     */
    @Override
    public final void onPurchaseResponse
    (
        ResponseCode responseCode
    )
    {
        // Purchase results cause no action here; the display changes only in
        // onPurchaseStateChange.
        if ( responseCode != ResponseCode.RESULT_OK )
        {
            if ( responseCode != ResponseCode.RESULT_USER_CANCELED )
            {

            }
        }
    }

    /**
     * 履歴リストアの応答
     */
    @Override
    public final void onRestoreResponse
    (
        ResponseCode responseCode
    )
    {
        // Only RESULT_OK records the flag; other codes leave the preference as it was.
        if ( responseCode == ResponseCode.RESULT_OK )
        {
            // データベースの初期化の有無を記録
            SharedPreferences.Editor edit = activity.prefs.edit();
            edit.putBoolean( "db_initialized", true );
            // commit writes the preference synchronously before returning.
            edit.commit();
        }
    }
	
    /**
     * 購入状態が変化した時の処理
     */
    @Override
    public final void onPurchaseStateChange
    (
        PurchaseState purchaseState,
        String itemId
    )
    {
        // Only a PURCHASED state for the monthly product ID refreshes the display.
        if ( purchaseState == PurchaseState.PURCHASED )
        {
        	if ( itemId.equals( "secret_call_monthly" ) )
        	{
                // 購入によりサブスクがセットされたので表示を更新
        		activity.refreshSecretCall();
        	}
        }
    }
}
