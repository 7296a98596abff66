/*
 * Places a call with quick-call template 3.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

/**
 * 標準のクイック発信リストの定型文のボタン押下のためのリスナ
 */
final class QuickCallListener3 implements View.OnClickListener
{
    // 親オブジェクト
    final QuickCall call;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    QuickCallListener3
    (
        QuickCall aParent
    )
    {
        call = aParent;
    }

    /**
     * ボタン押下動作
     */
    public final void onClick
    (
        View view
    )
    {
        // 発信する
        call.placeCall( 3 );
    }
}
