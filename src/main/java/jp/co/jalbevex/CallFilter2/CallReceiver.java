/*
 * Broadcast receiver that branches on the intent action. Phone-state changes start or stop
 * CallFilterService. Incoming SMS are classified and may be logged and aborted. New outgoing calls
 * may open a secret screen or a confirmation screen, or hand the number to the service. Boot
 * completion starts the service. Every branch reads preferences through the CallFilterDatabase
 * singleton, and the "confirming" preference links the outgoing-call branch across successive
 * broadcasts.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

	private static final String logTag = CallReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if(action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)){
			
			boolean unknownEnabled = false;
			boolean blockListEnabled = false;
			
			CallFilterDatabase database = CallFilterDatabase.getInstance(context);
			
			String unknown = database.getPref("enableUnknown", "false");
			String blocklist = database.getPref("enableBlockList", "false");
			
			unknownEnabled = unknown.equals("true");
			blockListEnabled = blocklist.equals("true");
			
			
			Intent telephonyService = new Intent(context, CallFilterService.class);

			// The service starts when either filter is on, or when both are off but secret calls
			// are not disabled. It is stopped only when both filters are off and secret calls are
			// disabled.
			if(unknownEnabled == true || blockListEnabled == true || 
			  (!unknownEnabled && !blockListEnabled && !Settings.isDisableSecretCall(context))) {
				context.startService(telephonyService);
			} else
				context.stopService(telephonyService);

		} else if(action.equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {

			String body = "";
			String from = "";
			Bundle bundle = intent.getExtras();
			SmsMessage[] messages = null;
			
			CallFilterDatabase database = CallFilterDatabase.getInstance(context);
			if (bundle != null) {
				// Each "pdus" element is one PDU byte array. Multi-part bodies are joined in
				// order, and the sender comes from the first part. A null bundle leaves body and
				// from as empty strings, and classification still runs.
				Object[] rawMessages = (Object[])bundle.get("pdus");
			
				messages = new SmsMessage[rawMessages.length];
				for(int i = 0; i < rawMessages.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) rawMessages[i]);
				}
				
				if(messages.length == 1){
					body = messages[0].getMessageBody();
				} else {
					StringBuilder buff = new StringBuilder();
					for(int i = 0; i < rawMessages.length; i++) {
						buff.append(messages[i].getMessageBody());
					}
				
					body = buff.toString();
				}
				from = messages[0].getOriginatingAddress();
			}
			
			CallClassifier classifier = new CallClassifier();

			LookupResult lookupResult = classifier.classify(context, from, false, database, 2);
			BlockRule lookupRule = lookupResult.rule;
			// SMS rules act only when they match and block SMS.
			if(lookupResult.matched && lookupRule != null && lookupRule.blocksSms()) {

				if(lookupResult.rule.getMatchMode() == 4) {
					// A secret (mode 4) rule logs the body to the secret log and aborts the SMS
					// only while the feature is enabled and purchased or in trial; otherwise the
					// SMS passes through untouched.
					if(!Settings.isDisableSecretCall(context) && (SecretCallTrial.isPurchased(context) || SecretCallTrial.isInTrialPeriod(context))) {
						BlockEntry2 entry = new BlockEntry2(2, 0, lookupRule.getRowId(), lookupRule.getNumber(), lookupRule.getName(), body);
						database.insertSecretLog(entry);
		
						abortBroadcast();
						Settings.setBlockedSms(context, true);
						if(Settings.isIndicatorEnabled(context)) {
							context.startService(new Intent(context, SignService.class));
						}
					}
				} else {				
					// Other rules act only while the block list is enabled. The SMS is aborted
					// whether or not it is logged. Match modes 1 and 2 log the sender address as
					// the name with a blank number.
					if(database.getPref("enableBlockList", "false").equals("true")) {
					
						if(lookupRule.logsSms()) {
							String blockedNumber = lookupRule.getNumber();
							String blockedName = lookupRule.getName();
	
							if(lookupRule.getMatchMode() == 1 || lookupRule.getMatchMode() == 2) {
								blockedName = from;
								blockedNumber = "";
							}
	
							BlockEntry2 entry = new BlockEntry2(2, 0, lookupRule.getRowId(), blockedNumber, blockedName, body);
				
							database.insertBlockLog(entry);
						}
	
						abortBroadcast();
					}
				}
			}

			
			
			
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {

			boolean isConfirming = false;
			
			CallFilterDatabase database = CallFilterDatabase.getInstance(context);
			// Read before any branch rewrites it. It is set to true while the confirmation screen
			// is open, and a broadcast that arrives in that state skips the screen; every other
			// branch resets it to false.
			isConfirming = database.getPref("confirming", "false").equals("true");
			
			Bundle extras = intent.getExtras();
			String outgoingNumber = extras.getString(Intent.EXTRA_PHONE_NUMBER);
			
			if(outgoingNumber!=null){
				//本人確認
				
				if (outgoingNumber.equals("#" + Settings.getPassword(context))) {
					Intent secretIntent = new Intent(context, SecretActivity.class);
					secretIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(secretIntent);
					abortBroadcast();
					setResultData(null);
					
					return;
				}
				
				KeyguardManager keyguard = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
				// When confirmation is disabled on the lock screen and the device is locked, the
				// call goes straight to the service, as in the final branch.
				if (Settings.isDisableConfirm(context.getApplicationContext()) && keyguard.inKeyguardRestrictedInputMode()) {

					database.setPref("confirming", "false");
					database.setPref("outgoing", "true");

					Intent i = new Intent(context, CallFilterService.class);
					i.putExtra("outgoing", outgoingNumber);
				
					context.startService(i);
				} else if(intent != null && Settings.isCallConfirm(context.getApplicationContext()) && !isConfirming) {

					database.setPref("confirming", "true");
	           
					// The original call is cancelled, and CallConfirm receives the number in the
					// "phoneNumber" extra.
					Intent confirmIntent = new Intent(Intent.ACTION_MAIN);
					confirmIntent.setClassName("jp.co.jalbevex.CallFilter2", "jp.co.jalbevex.CallFilter2.CallConfirm");
					confirmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					confirmIntent.putExtra("phoneNumber", outgoingNumber);

					context.startActivity(confirmIntent);
					abortBroadcast();
					setResultData(null);
				} else {
					database.setPref("confirming", "false");
					database.setPref("outgoing", "true");

					Intent i = new Intent(context, CallFilterService.class);
					i.putExtra("outgoing", outgoingNumber);
		
					context.startService(i);
				}
			}
		} else if(action.equals(Intent.ACTION_BOOT_COMPLETED)){

			Intent telephonyService = new Intent(context, CallFilterService.class);

			// After boot the service starts unconditionally, and its onStart reloads the filter
			// settings.
			context.startService(telephonyService);
		}
	}

}
