/*
 * Shows a confirmation screen for the phone number passed as the "phoneNumber" extra. onStart
 * shows that number, and the contact name when the number's key is longer than six characters. The
 * call and cancel buttons go to listeners that receive this activity. If the screen pauses while
 * callStarted is false, the "confirming" preference is set to "false".
 */
package jp.co.jalbevex.CallFilter2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * ブロック確認専用ダイアログ
 *
 */
public class CallConfirm extends Activity {

	String phoneNumber = "";

	/**
	 * Cleared on each create; onPause skips the preference reset only when this is true.
	 */
	boolean callStarted = false;

    private final ContactProvider contactLookup = ContactProvider.getInstance();

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.confirmation);

		callStarted = false;

		Button callButton = (Button) findViewById(R.id.call);
		Button cancelButton = (Button) findViewById(R.id.callcancel);

		callButton.setOnClickListener(new CallConfirmCallListener(this));

		cancelButton.setOnClickListener(new CallConfirmCancelListener(this));
	}

	/** {@inheritDoc} */
	@Override
	protected void onStart() {
		Intent i = getIntent();

		if (i != null) {
			TextView nameTextView;
			TextView numberTextView;
			phoneNumber = i.getExtras().getString("phoneNumber");

        	String digits = CallFilterDatabase.makePhoneNumberKey(phoneNumber != null ? phoneNumber : "");

			// 名前を取得する
			String name = contactLookup.getContactName(this, phoneNumber, digits);

			nameTextView = (TextView) findViewById(R.id.confirm_name);
			numberTextView = (TextView) findViewById(R.id.confirm_number);

			// With a key of six characters or fewer, the name view is left as the layout sets it.
			if (digits.length() > 6) {
                nameTextView.setText(name);
            }
			numberTextView.setText(phoneNumber);
		}
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!callStarted) {
			CallFilterDatabase helper = CallFilterDatabase.getInstance(getApplicationContext());
			helper.getPref("enableconfirm", "true");
			helper.setPref("confirming", "false");
		}
	}

}
