package jp.co.jalbevex.billing;

/**
 * 購入状態
 *
 */
public enum PurchaseState
{
    // 購入済み
    PURCHASED,
    // キャンセル
    CANCELED,
    // 払い戻し
    REFUNDED,
    // 期限切れ
    EXPIRED;

    /**
     * The store reports a state as its place in this list: 0 purchased, 1 canceled, 2 refunded,
     * 3 expired.
     * @param value ストアの報告した値
     * @return 購入状態
     */
    public static PurchaseState fromValue
    (
        int value
    )
    {
        // A value outside 0..3 throws ArrayIndexOutOfBoundsException, and reordering the constants
        // changes the mapping.
        return values()[ value ];
    }
}
