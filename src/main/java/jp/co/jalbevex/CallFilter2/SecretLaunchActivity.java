/*
 * Shows a full-screen numeric keypad whose keys write into a single text field, and that field is
 * watched by a PinTextWatcher built with the stored password. onCreate reads the password,
 * attaches the watcher, and assigns each of the twelve image buttons a small numeric id, an image
 * and this activity as click listener. onClick then turns those ids back into actions: ids 0 to 9
 * append a digit, 10 clears the field and 11 deletes the last character. The keypad and the
 * watcher share only the text of the field.
 */
package jp.co.jalbevex.CallFilter2;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

/**
 * シークレットランチャーActivity
 */
public class SecretLaunchActivity extends ActionBarActivity implements View.OnClickListener {
    private static final String TAG = SecretLaunchActivity.class.getSimpleName();

    /**
     * Every key press changes this field, so each change passes through the watcher attached in
     * onCreate.
     */
    EditText inputEdit;
    TextView alertText;

    /**
     * Static, so a single value is shared by all instances of this activity in the process.
     */
    static int keyCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // パスワード読み込み
        final String password = Settings.getPassword(getApplicationContext());

        // status barの非表示
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // テンプレートの設定
        setContentView(R.layout.secret_launch);

        // EditView
        inputEdit = (EditText) findViewById(R.id.EditText01);
        
        // alert
        alertText = (TextView) findViewById(R.id.TextViewAlert);
        // The alert starts invisible, so the keypad first appears without a warning.
        alertText.setVisibility(View.INVISIBLE);
        
        // 入力文字状態の監視
        inputEdit.addTextChangedListener(new PinTextWatcher(this, password));
        
        // ボタンの生成
        List<DensityDrawable> myDrawables = new ArrayList<>();

        // List entries 0 to 8 carry keyIds 1 to 9, entry 9 is zero, and entries 10 and 11 are
        // clear and delete; these keyIds are the values onClick switches on.
        myDrawables.add(new DensityDrawable(this, 1,  R.drawable.sym_keyboard_blank1));
        myDrawables.add(new DensityDrawable(this, 2,  R.drawable.sym_keyboard_blank2));
        myDrawables.add(new DensityDrawable(this, 3,  R.drawable.sym_keyboard_blank3));
        myDrawables.add(new DensityDrawable(this, 4,  R.drawable.sym_keyboard_blank4));
        myDrawables.add(new DensityDrawable(this, 5,  R.drawable.sym_keyboard_blank5));
        myDrawables.add(new DensityDrawable(this, 6,  R.drawable.sym_keyboard_blank6));
        myDrawables.add(new DensityDrawable(this, 7,  R.drawable.sym_keyboard_blank7));
        myDrawables.add(new DensityDrawable(this, 8,  R.drawable.sym_keyboard_blank8));
        myDrawables.add(new DensityDrawable(this, 9,  R.drawable.sym_keyboard_blank9));
        myDrawables.add(new DensityDrawable(this, 0,  R.drawable.sym_keyboard_blank0_no_plus));
        myDrawables.add(new DensityDrawable(this, 10,  R.drawable.sym_keyboard_clear));
        myDrawables.add(new DensityDrawable(this, 11,  R.drawable.sym_keyboard_delete));

        // LayoutParams (未使用)
        LinearLayout.LayoutParams buttonLayoutParams;
        buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
                                                           LinearLayout.LayoutParams.FILL_PARENT);
        buttonLayoutParams.weight = 1;

        // Slots follow the layout order: keys 1 to 9, then clear, zero and backspace, so slot 9 is
        // clear and slot 10 is zero, unlike the drawable list.
        ImageButton[] buttons = new ImageButton[12];

        buttons[0] = (ImageButton) findViewById(R.id.Button01);
        buttons[1] = (ImageButton) findViewById(R.id.Button02);
        buttons[2] = (ImageButton) findViewById(R.id.Button03);
        buttons[3] = (ImageButton) findViewById(R.id.Button04);
        buttons[4] = (ImageButton) findViewById(R.id.Button05);
        buttons[5] = (ImageButton) findViewById(R.id.Button06);
        buttons[6] = (ImageButton) findViewById(R.id.Button07);
        buttons[7] = (ImageButton) findViewById(R.id.Button08);
        buttons[8] = (ImageButton) findViewById(R.id.Button09);
        buttons[9] = (ImageButton) findViewById(R.id.ButtonCLR);
        buttons[10] = (ImageButton) findViewById(R.id.Button00);
        buttons[11] = (ImageButton) findViewById(R.id.ButtonBS);

        // Keys 1 to 9 take their ids from the matching DensityDrawable, so onClick can map a view id
        // straight to the digit it appends.
        for (int i = 0; i < 9; i++) {
            // The layout ids are replaced by 1 to 9, so all twelve ids must stay distinct and must
            // match the cases in onClick.
            buttons[i].setId(myDrawables.get(i).keyId);
            buttons[i].setImageDrawable(myDrawables.get(i).getScaledDrawable(getApplicationContext()));
            buttons[i].setOnClickListener(this);
        }
        
        // 特殊キーの処理
        buttons[9].setId(10);
        // The clear key takes its image from list entry 10, and its id 10 is set directly rather
        // than read from a keyId.
        buttons[9].setImageDrawable(myDrawables.get(10).getScaledDrawable(getApplicationContext()));
        buttons[9].setOnClickListener(this);

        // The zero key sits at slot 10 yet uses DensityDrawable entry 9, whose keyId is 0; the layout
        // order and the list order differ here.
        buttons[10].setId(myDrawables.get(9).keyId);
        buttons[10].setImageDrawable(myDrawables.get(9).getScaledDrawable(getApplicationContext()));
        buttons[10].setOnClickListener(this);

        // Id 11 is the value onClick treats as backspace.
        buttons[11].setId(11);
        buttons[11].setImageDrawable(myDrawables.get(11).getScaledDrawable(getApplicationContext()));
        buttons[11].setOnClickListener(this);
    }

    /**
     * Works from the id set in onCreate, not the layout id; for example, with text "12" a press on
     * the key with id 3 makes "123".
     */
    @Override
    public void onClick(View v) {
        String num = "";

        switch (v.getId()) {
        case 0:
            num = "0";
            break;
        case 1:
            num = "1";
            break;
        case 2:
            num = "2";
            break;
        case 3:
            num = "3";
            break;
        case 4:
            num = "4";
            break;
        case 5:
            num = "5";
            break;
        case 6:
            num = "6";
            break;
        case 7:
            num = "7";
            break;
        case 8:
            num = "8";
            break;
        case 9:
            num = "9";
            break;
        case 10:
            // Returns early, so the append step at the end is never reached for clear.
            inputEdit.setText("");
            return ;
        case 11:
            String str = inputEdit.getText().toString();
            // On an empty field backspace does nothing.
            if (str.length() > 0) {
                char[] buff = str.toCharArray();
                // Keeps characters 0 to length-2, so "123" becomes "12".
                inputEdit.setText(buff, 0, str.length() - 1);
            }
            return ;
        default:
            // An unknown id leaves num empty, so the guard below appends nothing.
            num = "";
        }

        if (num.length() > 0)
            inputEdit.append(num); 
    }
}
