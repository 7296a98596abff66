package jp.co.jalbevex.billing;

/**
 * Stand-in for Google Play billing, which is not rebuilt here. It answers unpaid: billing is
 * reported as supported, a restore finds no purchase, a purchase request is refused, and no
 * purchase state ever becomes PURCHASED. Only a test's own call may set a purchase (the int of
 * PurchaseState.PURCHASED under "secret_call_monthly" in the default SharedPreferences).
 */
public final class BillingService
{
    // イベントの受け手
    private final BillingObserver observer;

    /**
     * コンストラクタ
     * @param observer イベントの受け手
     */
    public BillingService
    (
        BillingObserver observer
    )
    {
        this.observer = observer;
    }

    /**
     * 課金対応の確認: always supported for "inapp".
     */
    public void checkBillingSupported()
    {
        observer.onBillingSupported( true, "inapp" );
    }

    /**
     * 購入のリクエスト: always refused, with no response or state change.
     * @param itemId アイテムID
     * @param type アイテムの種類
     * @return false (the store cannot be reached)
     */
    public boolean requestPurchase
    (
        String itemId,
        String type
    )
    {
        return false;
    }

    /**
     * 購入履歴のリストア: succeeds with no purchase to restore.
     */
    public void restoreTransactions()
    {
        observer.onRestoreResponse( ResponseCode.RESULT_OK );
    }
}
