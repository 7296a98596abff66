package jp.co.jalbevex.CallFilter2;

/**
 * 発着歴テーブルの記録エントリーに対応する内部クラス
 */
final class CallLogEntry
{
    // 電話番号
    String number;

    // 名前
    String name;

    // 通話日時
    long date;

    // チェックボックス
    boolean checked;

    /**
     * コンストラクタ
     * @param number 電話番号
     * @param name 名前
     * @param date 日時（ミリ秒）
     */
    CallLogEntry
    (
        String number,
        String name,
        long date
    )
    {
        // Fields are package-private and written directly by the list screens; `checked` starts
        // false and only tracks the list's checkbox state.
        this.number = number;
        this.name = name;
        this.date = date;
    }

}
