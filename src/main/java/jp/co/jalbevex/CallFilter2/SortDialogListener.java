/*
 * Sorts the shared contacts list in place by name, ascending or descending by the chosen dialog
 * item, then redraws the list.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

import java.util.Collections;

/**
 * ソートダイアログボタン押下のためのリスナ
 *
 */
final class SortDialogListener implements DialogInterface.OnClickListener
{
    // 親オブジェクト
    final ContactsList list;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    SortDialogListener
    (
        ContactsList aParent
    )
    {
        list = aParent;
    }

    /**
     * ボタン押下動作
     */
    public final void onClick
    (
        DialogInterface dialog,
        int which
    )
    {
        // Item 0 sorts ascending and item 1 descending; any other value leaves the order as it is,
        // but the adapter is still notified.
        switch ( which )
        {
            case 0:
                // 名前の昇順
                Collections.sort
                (
                    list.contacts,
                    new AscendingNameComparator( this )
                );
                break;

            case 1:
                // 名前の降順
                Collections.sort
                (
                    list.contacts,
                    new DescendingNameComparator( this )
                );
                break;
        }

        // アダプタの内容がかわったことを通知
        list.adapter.notifyDataSetChanged();
    }

}
