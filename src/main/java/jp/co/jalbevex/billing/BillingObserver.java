package jp.co.jalbevex.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * マーケットイベントの受け手
 *
 */
public abstract class BillingObserver
{
    /**
     * コンストラクタ
     * The billing service calls the callbacks directly, so neither argument is kept.
     * @param activity 親アクティビティ
     * @param handler ハンドラ
     */
    public BillingObserver
    (
        Activity activity,
        Handler handler
    )
    {
    }

    /**
     * マーケットへの接続
     * @param supported 課金に対応しているか
     * @param type アイテムの種類 ("inapp" / "subs")
     */
    public abstract void onBillingSupported
    (
        boolean supported,
        String type
    );

    /**
     * 購入の応答
     * @param responseCode 応答コード
     */
    public abstract void onPurchaseResponse
    (
        ResponseCode responseCode
    );

    /**
     * 履歴リストアの応答
     * @param responseCode 応答コード
     */
    public abstract void onRestoreResponse
    (
        ResponseCode responseCode
    );

    /**
     * 購入状態が変化した時の処理
     * @param purchaseState 購入状態
     * @param itemId アイテムID
     */
    public abstract void onPurchaseStateChange
    (
        PurchaseState purchaseState,
        String itemId
    );
}
