/*
 * Saves every checked contact as a block rule of the list's block type, then closes the list.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

import java.util.List;

/**
 * リストで選択が終了したときのセーブボタン押下のためのリスナ
 *
 */
final class SaveSelectionListener implements View.OnClickListener
{
    // 親オブジェクト
    final ContactsList list;

    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     */
    SaveSelectionListener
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
        for ( ContactEntry record : (List<ContactEntry>)list.contacts )
        {
            // チェックされているものを抽出
            if ( record.checked )
            {
                // エントリを作成
                String name = record.name;
                String number = record.number;
                // Each rule takes the entry's name and number with list.blockType; unchecked
                // entries are skipped, and with none checked the list just closes.
                BlockRule rule = new BlockRule( name, number, list.blockType );

                // レコードの保存
                CallFilterDatabase.getInstance( list ).saveBlockEntry( rule );
            }
        }

        // アクティビティを終了
        list.finish();
    }
}
