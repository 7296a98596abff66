/*
 * Closes the contacts list activity, dropping any checkmarks that were not saved.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

/**
 * 閉じるボタン押下のためのリスナ
 *
 */
final class CloseClickListener implements View.OnClickListener
{
    // 親オブジェクト
    final ContactsList list;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    CloseClickListener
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
        // アクティビティを終了する
        list.finish();
    }

}
