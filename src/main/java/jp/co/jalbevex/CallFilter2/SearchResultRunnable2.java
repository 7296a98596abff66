/*
 * Runs on the UI thread after a search: it replaces the adapter's items, re-enables the search
 * button and closes the progress dialog, undoing what the search click set up.
 */
package jp.co.jalbevex.CallFilter2;

import java.util.List;

/**
 * 連絡先のデータを取得した後の
 * アダプタの内容変更のためのヘルパクラス
 *
 */
final class SearchResultRunnable2 implements Runnable
{
    // 親オブジェクト
    final SearchRunnable2 parent;
    
    // 連絡先のリスト
    private final List contacts;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     * @param aContacts 連絡先のリスト
     */
    SearchResultRunnable2
    (
        SearchRunnable2 aParent,
        List aContacts
    )
    {
        parent = aParent;
        contacts = aContacts;
    }

    /**
     * 後処理
     */
    public final void run()
    {
        // アダプタにリストをセット
        parent.parent.list.adapter.replaceItems( contacts );
        
        // ボタンを有効にする
        parent.parent.list.searchButton.setClickable( true );
        
        // プログレスダイアログを閉じる
        parent.parent.list.dismissDialog( 0 );
    }
}
