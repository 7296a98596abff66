/*
 * Places the confirmed call from CallConfirm. It fires ACTION_CALL for a tel: URI built from the
 * activity's phoneNumber, with a "checked" extra set to true, then marks callStarted and closes
 * the activity.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallConfirmCallListener implements View.OnClickListener {
	final CallConfirm confirm;
	CallConfirmCallListener(CallConfirm confirm) {
		this.confirm = confirm;
	}

    @Override
	public final void onClick(View v) {
	    Uri uri = Uri.parse("tel:" + confirm.phoneNumber);
	    Intent intent = new Intent(Intent.ACTION_CALL,uri);
	    intent.putExtra("checked", true);
	    confirm.startActivity(intent);
	    // callStarted is set before finish() runs.
	    confirm.callStarted = true;

	    confirm.finish();
	}
}
