/*
 * Runs the contacts query off the UI thread and posts the results to the activity's handler.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.EditText;

import java.util.ArrayList;

/**
 * 連絡先のデータを取得するためのヘルパクラス
 *
 */
final class SearchRunnable2 implements Runnable
{
    // 親オブジェクト
    final SearchClickListener2 parent;
    
    // 検索文字列
    private final EditText searchText;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     * @param field 検索文字列の入力欄
     */
    SearchRunnable2
    (
        SearchClickListener2 aParent,
        EditText field
    )
    {
        parent = aParent;
        searchText = field;
    }

    /**
     * バックグランド動作
     */
    public final void run ()
    {
        ArrayList contacts = null;
        
        // An empty search box loads all contacts and any other text runs a keyword search; either
        // way the results go to the UI thread through the handler.
        if ( searchText.getText().length() > 0 )
        {
            // 連絡先テーブルのレコードを取得
            contacts = parent.list.contactProvider.searchContacts
            (
                parent.list,
                searchText.getText().toString()
            );
        } else
        {
            // 連絡先テーブルのレコードを取得
            contacts = parent.list.contactProvider.getContacts( parent.list );
        }

        // ハンドラを用いてUIスレッドに処理を移す
        parent.list.handler.post( new SearchResultRunnable2( this, contacts ) );
    }
}
