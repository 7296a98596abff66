/*
 * Loads all contacts off the UI thread for the contacts list. A progress dialog is shown before
 * the work and closed after the adapter gets the results.
 */
package jp.co.jalbevex.CallFilter2;

import android.os.AsyncTask;

import java.util.List;

/**
 * 連絡先のデータを取得するためのヘルパクラス
 *
 */
final class LoadContactsTask extends AsyncTask<Object, Void, Object>
{
    // 親オブジェクト
    final ContactsList list;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    LoadContactsTask
    (
        ContactsList aParent
    )
    {
        list = aParent;
    }

    /**
     * バックグランド動作
     */
    @Override
    protected final Object doInBackground
    (
        Object ... params
    )
    {
        // 連絡先テーブルのレコードを取得
        return list.contactProvider.getContacts( list );
    }

    /**
     * バックグランド処理の前処理
     */
    @Override
    protected final void onPreExecute ()
    {
        // プログレスダイアログを開く
        list.showDialog( 0 );
        
        // showDialog and the adapter update both run on the UI thread, in onPreExecute and
        // onPostExecute, and only getContacts runs in the background.
        super.onPreExecute();
    }

    /**
     * バックグランド処理の後処理
     * @param result アドレス帳のレコードリスト
     */
    @Override
    protected final void onPostExecute
    (
        Object result
    )
    {
        // The cast relies on getContacts returning ContactEntry items, which the adapter and
        // comparators cast to.
        List<ContactEntry> recordList = (List<ContactEntry>)result;
        
        // アダプタにリストをセット
        list.adapter.replaceItems( recordList );
        // The search field takes focus after loading, so the user can type a filter at once.
        list.searchField.requestFocus();
        
        // プログレスダイアログを閉じる
        list.dismissDialog( 0 );
    }
}
