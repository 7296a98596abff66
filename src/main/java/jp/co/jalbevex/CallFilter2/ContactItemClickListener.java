/*
 * Toggles the checkmark of a tapped contact row and redraws the list.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;
import android.widget.AdapterView;

/**
 * 連絡先リストのセル選択リスナ
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener
{
    // 親オブジェクト
    final ContactsList list; 

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    ContactItemClickListener
    (
        ContactsList aParent
    )
    {
        list = aParent;
    }

    /**
     * セル選択時の動作
     */
    public final void onItemClick
    (
        AdapterView<?> parent, 
        View view,
        int position,
        long id
    )
    {
        // チェック状態を反転
        ContactEntry record = (ContactEntry)list.contacts.get( position );
        record.checked = !record.checked;
        // The adapter has to be notified because getView reads the checked flag when rows are
        // drawn, so the checkbox updates only after a redraw.
        list.adapter.notifyDataSetChanged();
    }
}
