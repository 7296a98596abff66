/*
 * Saves the blocked-call action as soon as the selected radio button changes, mapping the checked
 * button ID to a numeric setting code.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.RadioGroup;

/**
 * ラジオボタン押下のためのリスナ
 *
 */
final class ActionRadioListener
    implements RadioGroup.OnCheckedChangeListener
{
    // 親オブジェクト
    final SecretActivity activity;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    ActionRadioListener
    (
        SecretActivity aParent
    )
    {
        activity = aParent;
    }

    /**
     * 押下動作
     */
    public final void onCheckedChanged
    (
        RadioGroup group,
        int checkedId
    )
    {
        // 設定コードの切替
        int action = 0;
        // The silent button maps to 1 and the through button to 2; any other checked ID, including
        // -1 when the selection is cleared, leaves action at 0, and that 0 is saved too.
        switch ( checkedId )
        {
            case R.id.action_silent:
                // サイレント
                action = 1;
                break;

            case R.id.action_through: 
                // パススルー
                action = 2;
                break;
        }

        // 設定値を保存
        Settings.setBlockedAction( activity.getApplicationContext(), action );
    }

}
