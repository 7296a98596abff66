/*
 * Handles the set button of the dialog for adding a number, reading the number and name fields and
 * passing them to the list for saving.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * ダイアログのセット押下のためのリスナ
 *
 */
final class AddSecretListener implements DialogInterface.OnClickListener
{
    // 親オブジェクト
    final SecretList list;
    
    // ウィジェット
    private final EditText numberField;
    private final EditText nameField;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     * @param numberField 番号欄のフィールド
     * @param nameField 名前欄のフィールド
     */
    AddSecretListener
    (
        SecretList aParent,
        EditText numberField,
        EditText nameField
    )
    {
        list = aParent;
        this.numberField = numberField;
        this.nameField = nameField;
    }

    /**
     * ダイアログのセット
     */
    public final void onClick
    (
        DialogInterface dialog,
        int which
    )
    {
        // 入力値を取得
        String number = numberField.getText().toString();
        String name = nameField.getText().toString(); 
        // Only the number is required; an empty name is still saved, but an empty number saves
        // nothing and leaves both fields as typed.
        if ( number.length() > 0 )
        {
            // レコードの保存
            list.addSecretNumber( name, number );
            // Clearing both fields after a save makes the dialog open empty if it is shown again
            // with the same widgets.
            nameField.setText( "" );
            numberField.setText( "" );
        }
    }
}
