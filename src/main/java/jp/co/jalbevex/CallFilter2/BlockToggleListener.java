/*
 * Enables or disables the start and end time buttons of the block editor to follow the toggle's
 * checked state.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.CompoundButton;

/**
 * 設定の切替ボタン押下のためのリスナ
 *
 */
final class BlockToggleListener implements CompoundButton.OnCheckedChangeListener
{
    // 親オブジェクト
    final EditBlockList list;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    BlockToggleListener
    (
        EditBlockList aParent
    )
    {
        list = aParent;
    }

    /**
     * 時刻設定の切替
     */
    public final void onCheckedChanged
    (
        CompoundButton buttonView,
        boolean isChecked
    )
    {
        // Both buttons always take the same state, enabled only while the toggle is on.
        if ( isChecked )
        {
            list.startTimeButton.setEnabled( true );
            list.endTimeButton.setEnabled( true );
        } else
        {
            list.startTimeButton.setEnabled( false );
            list.endTimeButton.setEnabled( false );
        }
    }

}
