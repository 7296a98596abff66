package jp.co.jalbevex.CallFilter2;

/**
 * 連絡先情報のクラス
 */
public final class ContactEntry
{
    // 名前
    String name;
    
    // 番号
    String number;
    
    // チェックボックスの有無
    boolean checked;
    
    /**
     * コンストラクタ
     * @param name 名前
     * @param number 電話番号
     */
    public ContactEntry
    (
        String name,
        String number 
    )
    {
        // `checked` starts false and is flipped only by a list tap; SaveSelectionListener saves
        // just the checked entries.
        this.name = name;
        this.number = number;
    }

}
