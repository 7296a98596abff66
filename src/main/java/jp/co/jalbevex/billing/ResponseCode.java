package jp.co.jalbevex.billing;

/**
 * ストアの応答コード
 *
 */
public enum ResponseCode
{
    // 成功
    RESULT_OK,
    // ユーザーによるキャンセル
    RESULT_USER_CANCELED,
    // サービスに接続できない
    RESULT_SERVICE_UNAVAILABLE,
    // 課金に対応していない
    RESULT_BILLING_UNAVAILABLE,
    // アイテムが購入できない
    RESULT_ITEM_UNAVAILABLE,
    // 要求の誤り
    RESULT_DEVELOPER_ERROR,
    // その他のエラー
    RESULT_ERROR
}
