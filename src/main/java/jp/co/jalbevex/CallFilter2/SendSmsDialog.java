/*
 * Dialog that shows the destination number and a message box for sending an SMS. It stores the
 * context and number for SendClickListener to read.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class SendSmsDialog extends AlertDialog {
	/**
	 * SendClickListener reads this context and number directly through the dialog.
	 */
	Context context;
	String number;

	public SendSmsDialog(Context cont, String num) {
	super(cont);
	context = cont;
	number = num;
	}

	protected final void onCreate(Bundle savedInstanceState) {
	LayoutInflater inflater = LayoutInflater.from(context);
	this.setTitle(R.string.title_send_sms_secret);

	View view = inflater.inflate(R.layout.dialog_send_sms, null);
	TextView destNumber = (TextView)view.findViewById(R.id.destNumber);
	destNumber.setText(context.getString(R.string.dest_number, number));

	// setView and both setButton calls must run before super.onCreate, because
	// AlertDialog.onCreate builds its layout from them.
	this.setView(view);

	// 送信ボタン
	this.setButton(BUTTON_POSITIVE, context.getString(R.string.send), new SendButtonListener(this));

	// OKボタンを押してもActivityを閉じない
	this.setOnShowListener(new DialogShowListener(this, view));

	// キャンセルボタン
	this.setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener)null);

	super.onCreate(savedInstanceState);
	}

}
