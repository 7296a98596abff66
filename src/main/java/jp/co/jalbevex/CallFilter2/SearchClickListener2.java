/*
 * Starts a contacts search from the search box on a background thread. SearchRunnable2 does the
 * query, and SearchResultRunnable2 puts the results back on the UI thread.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;
import android.widget.EditText;

/**
 * 検索ボタン押下のためのリスナ
 *
 */
final class SearchClickListener2 implements View.OnClickListener
{
    // 親オブジェクト
    final ContactsList list;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    SearchClickListener2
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
        View view
    )
    {
        // The button stays unclickable and dialog 0 stays open until SearchResultRunnable2 undoes
        // both, which stops overlapping searches.
        EditText searchText = (EditText)list.findViewById( R.id.searchEdit );
        
        // ボタン操作を不能状態に設定
        list.searchButton.setClickable( false );
        
        // プログレスダイアログを開く
        list.showDialog( 0 );

        // 連絡先からデータを検索
        new Thread( new SearchRunnable2( this, searchText ) ).start();
    }
}
