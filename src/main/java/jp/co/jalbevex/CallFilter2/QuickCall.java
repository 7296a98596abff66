package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

/**
 * Quick dial: one button for each of the three slots Settings stores, each calling its slot's
 * number.
 */
public class QuickCall extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickcall);

		// Each button shows its slot's name ("dialN"); an empty slot keeps the layout's label.
		CallFilterDatabase db = CallFilterDatabase.getInstance(this);

		Button dial1Button = (Button)findViewById(R.id.dial1Button);
		// The layout's label is the default, so an unset "dial1" keeps the label.
		dial1Button.setText(db.getPref("dial1", dial1Button.getText().toString()));
		dial1Button.setOnClickListener(new QuickCallListener1(this));

		Button dial2Button = (Button)findViewById(R.id.dial2Button);
		dial2Button.setText(db.getPref("dial2", dial2Button.getText().toString()));
		dial2Button.setOnClickListener(new QuickCallListener2(this));

		Button dial3Button = (Button)findViewById(R.id.dial3Button);
		dial3Button.setText(db.getPref("dial3", dial3Button.getText().toString()));
		dial3Button.setOnClickListener(new QuickCallListener3(this));
	}

	// スロットの番号（"dialNNum"）に発信する
	final void placeCall(int slot) {
		// Slot 2 reads "dial2Num"; an unset slot gives "", so the intent's data is just "tel:".
		String number = CallFilterDatabase.getInstance(this).getPref("dial" + String.valueOf(slot) + "Num", "");
		// ACTION_CALL places the call directly, without the dialer's confirmation, and needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		startActivity(intent);
	}
}
