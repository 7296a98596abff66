/*
 * Handles the result broadcast for a sent SMS. On success it stores the message from the intent as
 * a secret log entry, using the phone's own line number for both number fields. It then broadcasts
 * ACTION_NOTIFY_UPDATE so that listeners can refresh. In either case it shows a short toast with
 * the result.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

/**
 * 
 * SMS送信結果のReceiver
 *
 */
public class SecretSentSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
    	
    	Log.v("SecretSentSmsReceiver", "onReceive");
    	
        final CharSequence text;
        // The result code comes from the SMS send, and any value other than RESULT_OK is reported
        // as a failure.
        switch (this.getResultCode()) {
            case Activity.RESULT_OK:
            	text = context.getString(R.string.toast_sms_result_ok);
            	
            	TelephonyManager telephonyManager = (TelephonyManager) 
            			context.getSystemService(Context.TELEPHONY_SERVICE);
            	// getLine1Number can be null or empty when the line number is unavailable, and it
            	// is stored as it is.
            	String ownNumber = telephonyManager.getLine1Number();
            	
            	// DBにも登録する
            	CallFilterDatabase db = CallFilterDatabase.getInstance(context);
            	// The sender of this broadcast must put the text under the "message" extra; if it
            	// is missing, null is logged.
            	String message = intent.getStringExtra("message");
            	db.insertSecretLog(new BlockEntry2(ownNumber, ownNumber, message));
            	
            	// 値の変更を通知するIntentを発信
            	context.sendBroadcast(new Intent("jp.co.jalbevex.CallFilter2.ACTION_NOTIFY_UPDATE"));
            	
                break;
            default:
            	text = context.getString(R.string.toast_sms_failed);
            	break;
        }
        
        // The toast is shown for both outcomes once the switch has picked its text.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
