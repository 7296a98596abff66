/*
 * A Handler on the filter service that hangs up the current call when it receives message code 5,
 * by calling PhoneCallController.endCall. Any other message code is ignored.
 */
package jp.co.jalbevex.CallFilter2;

import android.os.Handler;
import android.os.Message;

// handler for end the call
final class CallFilterServiceHandler extends Handler {
	final CallFilterService service;
	CallFilterServiceHandler(CallFilterService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// An exception from endCall is swallowed, so a failed hang-up leaves the handler
			// running and the call unchanged.
			try {
				PhoneCallController.endCall();
			}
			catch (Exception e) {

			}

			break;
		}
	}
}
