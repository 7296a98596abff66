/*
 * Sends the typed message as an SMS to the dialog's number when Send is pressed. It checks the
 * text first and closes the dialog only after a send is handed off.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

final class SendClickListener implements View.OnClickListener {
	final DialogShowListener parent;
	private final View contentView;
	private final AlertDialog dialog;

	SendClickListener(final DialogShowListener dialogShowListener,
			final View view, final AlertDialog alert) {
		this.parent = dialogShowListener;
		this.contentView = view;
		this.dialog = alert;
	}

	public final void onClick(View view) {
		EditText sendContent = (EditText)contentView.findViewById(R.id.contentTextEdit);
		Editable content = sendContent.getText();
		// An empty body only shows a toast and keeps the dialog open.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(
				parent.dialog.context, R.string.please_enter_a_message_body, Toast.LENGTH_SHORT)
				.show();
		} else {
		   // サイズをバイト数で計算
			try {
				// The limit is 100 bytes in Shift_JIS, not 100 characters. For example, 50
				// full-width Japanese characters at 2 bytes each pass, while 51 are refused.
				if(content.toString().getBytes("SJIS").length <= 100) {
					SmsManager smsManager = SmsManager.getDefault();
					String message = content.toString();
					// The sent-status broadcast carries the message text. FLAG_UPDATE_CURRENT with
					// request code 0 replaces the extra on any existing matching PendingIntent.
					Intent sent = new Intent("jp.co.jalbevex.CallFilter2.ACTION_SMS_SENT");
					sent.putExtra("message", message);
					PendingIntent sentIntent = PendingIntent.getBroadcast(
						parent.dialog.context, 0, sent, PendingIntent.FLAG_UPDATE_CURRENT);

					smsManager.sendTextMessage(
						parent.dialog.number.replaceAll("[-() ,]", ""),
						null,	// scAddress:nullはデフォルトのSMSセンタ.
						message,
						sentIntent,
						null	// deliverIntent:Receiverなし..
					);
					Toast.makeText(parent.dialog.context, R.string.sending, Toast.LENGTH_SHORT).show();
					// The dialog is dismissed only here, so a refused or empty message leaves it
					// open for correction.
					dialog.dismiss();
				} else {
					Toast.makeText(parent.dialog.context, R.string.toast_sms_length_error, Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (UnsupportedEncodingException e) {
				// If the Shift_JIS charset is unavailable, nothing is sent and no message is
				// shown.
				return;
			}

		}
	}

}
