/*
 * Supplies rows for the contacts list from the activity's shared contacts list, showing each
 * entry's name, number and checkbox state. The listeners change this same list, by toggling
 * checks, sorting or replacing its items, and then notify the adapter.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

/**
 * 連絡先リストのための拡張アダプタ
 */
final class ContactsAdapter extends BaseAdapter
{
    // 親オブジェクト
    final ContactsList list;
    
    // レイアウトインフレータ
    private LayoutInflater inflater;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     * @param context Context
     */
    public ContactsAdapter
    (
        ContactsList aParent,
        Context context
    )
    {
        list = aParent;
        
        // レイアウトインフレータを作成
        inflater = LayoutInflater.from( context );
    }
    
    /**
     * セルの個数を返す
     */
    public final int getCount ()
    {
        // The count is read from the live list on each call, so the list must not change size
        // without a notify.
        return list.contacts.size();
    }

    /**
     * アイテムを返す
     */
    public final Object getItem ( int position )
    {
        // Returns the position, not the ContactEntry; callers read list.contacts directly.
        return position;
    }

    /**
     * アイテムの識別子を返す
     */
    public final long getItemId ( int position )
    {
        return position;
    }

    /**
     * 個々のセルのビューを返す
     */
    public final View getView
    (
        int position,       // セル位置
        View convertView,   // コンバートビュー
        ViewGroup parent    // 親
    )
    {
        // A recycled row view is reused as is, and only a new row is inflated.
        if ( convertView == null )
        {
            // インフレータでレイアウトからビューを生成
            convertView = inflater.inflate( R.layout.contact_listitem, null );
        }

        // ビュー上の各ウィジェットを取得
        TextView nameView = (TextView)convertView.findViewById( R.id.name );
        TextView numberView = (TextView)convertView.findViewById( R.id.number );

        // ビュー上の各ウィジェットに内容をセット
        ContactEntry record = (ContactEntry)list.contacts.get( position );
        nameView.setText( record.name );
        numberView.setText( record.number );

        // チェックボックスの状態
        CheckBox checkBox = (CheckBox)convertView.findViewById( R.id.checkBox );
        // The checkbox is set on every call because a recycled row still holds the previous
        // entry's state.
        checkBox.setChecked( record.checked );

        return convertView;
    }
    
    /**
     * リストの内容を置換する
     * @param newList 新しいリスト
     */
    @SuppressWarnings("unchecked")
    public final void replaceItems
    (
        List newList
    )
    {
        // Clearing and then adding keeps the same list object that the listeners hold, rather than
        // swapping in newList.
        list.contacts.clear();
        list.contacts.addAll( newList );
        this.notifyDataSetChanged();
    }
}
