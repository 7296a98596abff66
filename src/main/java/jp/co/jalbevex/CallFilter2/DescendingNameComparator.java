/*
 * Orders contact entries by name from Z to A, the reverse of the ascending comparator, for
 * Collections.sort in the sort dialog.
 */
package jp.co.jalbevex.CallFilter2;

import java.util.Comparator;

/**
 * リストを名前の降順にソートするための比較クラス
 *
 */
final class DescendingNameComparator implements Comparator
{
    final SortDialogListener parent;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    DescendingNameComparator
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
        Object lhs,  // リストのエントリ１
        Object rhs   // リストのエントリ２
    )
    {
        // 項目を取得
        ContactEntry record1 = (ContactEntry)lhs;
        // The two records are swapped in the compareTo call, which reverses the order; like the
        // ascending one, it is case-sensitive.
        ContactEntry record2 = (ContactEntry)rhs;

        // 名前の比較
        return record2.name.compareTo( record1.name );
    }

}
