/*
 * Orders contact entries by name, A before B, for Collections.sort in the sort dialog.
 */
package jp.co.jalbevex.CallFilter2;

import java.util.Comparator;

/**
 * リストを名前の昇順にソートするための比較クラス
 *
 */
final class AscendingNameComparator implements Comparator
{
    final SortDialogListener parent;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    AscendingNameComparator
    (
        SortDialogListener aParent
    )
    {
        parent = aParent;
    }

    /**
     * 比較動作
     */
    public final int compare
    (
        Object lhs, // リストのエントリ１
        Object rhs  // リストのエントリ２
    )
    {
        // 項目を取得
        ContactEntry record1 = (ContactEntry)lhs;
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "Zed" sorts
        // before "adam".
        ContactEntry record2 = (ContactEntry)rhs;

        // 名前の比較
        return record1.name.compareTo( record2.name );
    }

}
