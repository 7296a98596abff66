package jp.co.jalbevex.CallFilter2;

import android.os.AsyncTask;

import java.util.List;

/**
 * 発着歴テーブルからデータを取得するためのヘルパクラス
 *
 */
final class LoadCallLogTask extends AsyncTask<Object, Void, Object>
{
    // フィルタ用の番号
    String filterNumber;
    
    // フィルタ用の名前
    String filterName;
    
    // 親オブジェクト
    final CalllogList list;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    public LoadCallLogTask
    (
        CalllogList aParent
    )
    {
        // Both filters start as null, so a task run without setting them passes null to
        // loadCallLog.
        filterNumber = null;
        filterName = null;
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
        // 発着歴テーブルのレコードを取得
        return CalllogList.loadCallLog( list, filterNumber, filterName );
    }

    /**
     * バックグランド処理の前処理
     */
    @Override
    protected final void onPreExecute ()
    {
        // プログレスダイアログを開く
        list.showDialog( 0 );
    }

    /**
     * バックグランド処理の後処理
     * @param result 発着歴のレコードリスト
     */
    @Override
    protected final void onPostExecute
    (
        Object result
    )
    {
        // The unchecked cast relies on loadCallLog returning a list of CallLogEntry; any other
        // element type fails later, when the adapter reads the entries.
        List<CallLogEntry> recordList = (List<CallLogEntry>)result;
        
        // アダプタにリストをセット
        list.adapter.replaceItems( recordList );
        
        // プログレスダイアログを閉じる
        list.dismissDialog( 0 );
    }
}
