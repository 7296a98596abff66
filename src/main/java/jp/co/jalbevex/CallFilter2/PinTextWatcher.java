/*
 * Checks the PIN typed on the secret launch screen. Once four characters are entered, a match
 * opens the secret activity and a mismatch clears the field and counts the failure.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * パスコード入力のテキスト変更リスナークラス
 *
 */
final class PinTextWatcher
    implements TextWatcher
{
    // 親オブジェクト
    final SecretLaunchActivity activity;
    
    // パスコード
    private final String expectedPin;
    
    // 桁数
    final int pinLength;
    
    /**
     * コンストラクタ
     * @param aParent 親オブジェクト
     * @param aExpectedPin 期待されたパスコード
     */
    PinTextWatcher
    (
        SecretLaunchActivity aParent,
        String aExpectedPin
    )
    {
        activity = aParent;
        expectedPin = aExpectedPin;
        // The length is fixed at 4, so an expected PIN of any other length can never match.
        pinLength = 4;
    }
    
    /**
     * テキストの変更時の動作
     */
    public final void onTextChanged
    (
        CharSequence s,
        int start,
        int before,
        int count
    )
    {
        
    }

    /**
     * テキストを変更する前の動作
     */
    public final void beforeTextChanged
    (
        CharSequence s,
        int start,
        int count,
        int after
    )
    {
        
    }

    /**
     * テキストを変更した後の動作
     */
    public final void afterTextChanged
    (
        Editable s
    )
    {
        // 入力されたテキストを比較
        String text = activity.inputEdit.getText().toString();
        // The text is read from the activity's input field, not from s, and only a length of
        // exactly 4 is checked.
        if ( text.length() == pinLength )
        {
            // On a match, the static failure count is reset and the launch screen is finished, so
            // Back does not return to it.
            if ( text.equals( expectedPin ) )
            {
                // パスワードが合致した場合の後処理
                SecretLaunchActivity.keyCount = 0;
                activity.alertText.setVisibility( View.INVISIBLE );
                
                // インテントを作成
                Intent intent = new Intent
                (
                    activity.getApplicationContext(),
                    SecretActivity.class
                );
                
                // インテントを実行
                activity.startActivity( intent );
                
                // 起動アクティビティをクリア
                activity.finish();
            } else
            {
                // パスワードが合致しない場合
                activity.inputEdit.setText( "" );
                // setText("") fires this watcher again with an empty text, which the length check
                // ignores.
                SecretLaunchActivity.keyCount++;
                // keyCount is static, so failures add up across instances; the third wrong PIN in
                // a row shows the alert with the count 3, and each later failure updates it.
                if ( SecretLaunchActivity.keyCount >= 3 )
                {
                    String alertMessage = activity.getApplicationContext().getString
                    (
                        R.string.msg_failedpass,
                        SecretLaunchActivity.keyCount
                    );
                    activity.alertText.setText( alertMessage );
                    activity.alertText.setVisibility( View.VISIBLE );
                }
            }
        }
    }    
}
