/*
 * Stores the tone setting on the edited block rule and opens the tone control screen for that rule
 * when the option is turned on.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.widget.CompoundButton;

/**
 * 着信音設定ボタン押下のためのリスナ
 *
 */
final class ToneSettingListener implements CompoundButton.OnCheckedChangeListener
{
    // 親オブジェクト
    final EditBlockList list;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    ToneSettingListener
    (
        EditBlockList aParent
    )
    {
        list = aParent;
    }

    /**
     * ボタン押下時の動作
     */
    public final void onCheckedChanged
    (
        CompoundButton buttonView,
        boolean isChecked
    )
    {
        // 動作種別を保存（チェック時 1：消音、解除時 0：拒否）
        CallFilterDatabase db = CallFilterDatabase.getInstance( list );
        // The rule is read fresh by record ID and written back before any screen opens, so
        // ToneControl sees the new mode.
        BlockRule rule = db.getBlockById( list.recordId );
        rule.setRepeatMode( CallFilterDatabase.boolToInt( isChecked ) );
        db.updateBlockEntry( rule );

        // ボタンが押された時
        if ( isChecked )
        {
            // インテントを作成
            Intent intent = new Intent
            (
                list.getApplicationContext(),
                ToneControl.class
            );
            
            // レコードＩＤをセット
            intent.putExtra( "id", list.recordId );
            
            // インテントを実行
            list.startActivity( intent );
        }
    }
}
