/*
 * Closes the call confirmation screen without placing the call.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class CallConfirmCancelListener implements View.OnClickListener {
	final CallConfirm confirm;
	CallConfirmCancelListener(CallConfirm confirm) {
		this.confirm = confirm;
	}

    @Override
	public final void onClick(View v) {
	    confirm.finish();
	}
}
