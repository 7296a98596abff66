/*
 * Places a call with quick-call template 2.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

/**
 * 標準のクイック発信リストの定型文のボタン押下のためのリスナ
 */
final class QuickCallListener2 implements View.OnClickListener
{
    // 親オブジェクト
    final QuickCall call;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    QuickCallListener2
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
        call.placeCall( 2 );
    }
}
