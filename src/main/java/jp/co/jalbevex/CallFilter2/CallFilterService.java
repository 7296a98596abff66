/*
 * Background service that watches call state through a CallStateListener registered in onCreate
 * and unregistered in onDestroy. It caches the two filter preferences in fields that loadSettings
 * refreshes on creation and on every start command. Other classes drive it through static helpers
 * that take the service: savePreviousState persists the current flags and incoming number,
 * recordBlockedCall writes block or secret log entries from the shared callResult, rejected,
 * silenced and blocking fields, and pressHeadsetButton simulates a headset hook press. The
 * outgoing number arrives as an "outgoing" extra. Most fields are package-private mutable state
 * shared with these collaborators.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

public class CallFilterService extends Service {
	
	private static final String logTag = CallFilterService.class.getSimpleName();
	
	CallStateListener phoneListener;
	TelephonyManager telephony;
	/**
	 * Created in onCreate and cleared in onDestroy; sendHandlerMessage posts through it.
	 */
	CallFilterServiceHandler handler;

	boolean endCallOnOffhook;
	
	int lastState;
	/*
	 * unknownEnabled = true: フィルタ設定でUnknown Callerが有効
	 * unknownEnabled = false: フィルタ設定でUnknown Callerが無効
	 */
	boolean unknownEnabled = false;
	/**
	 * Both flags are filled by loadSettings from the string preferences; only the exact value
	 * "true" enables them.
	 */
	boolean blockListEnabled = false;
	/**
	 * This flag and silenced select which entry recordBlockedCall writes: rejected is checked
	 * first, then silenced.
	 */
	boolean rejected = false;
	
	boolean silenced = false;
	
	/*
	 * ブロック処理を行っている最中の場合のフラグ
	 */
	boolean blocking;
	
	/**
	 * Set from the "outgoing" extra in onStart. A start intent without that extra leaves the
	 * previous value in place.
	 */
	String outgoingNumber;
	String incomingNumber;
	
	CallFilterDatabase database = null;
	
	AudioManager audioManager = null;
	
	/*
	 * 着呼判定結果を保持
	 */
	LookupResult callResult;
	
	static boolean running;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		phoneListener = new CallStateListener(this);
		telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state changes reach phoneListener from here until onDestroy re-registers it with
        // LISTEN_NONE.
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        
        running = false;
        blocking = false;
        
        handler = new CallFilterServiceHandler(this);
        // The database must be assigned before loadSettings, because loadSettings reads the
        // preferences through it.
        database = CallFilterDatabase.getInstance(this);
        
        endCallOnOffhook = false;
        loadSettings();
        
	}
	
	@Override
	public void onStart(Intent intent, int startID) {
		super.onStart(intent, startID);
		
		// Reloading on each start command makes filter toggles made while the service is alive
		// take effect on the next startService call.
		loadSettings();
		
		if (intent != null && intent.hasExtra("outgoing")) {
			outgoingNumber = intent.getStringExtra("outgoing");
		}
		
		// SignService is started again on every start command while the indicator setting is on.
		if (Settings.isIndicatorEnabled(getApplicationContext()) == true) {
			Intent signIntent = new Intent(getApplicationContext(), SignService.class);

			startService(signIntent);
		}
	}
	
	@Override
	public void onDestroy() {
		// The listener is unregistered first, so no call-state callback arrives after the handler
		// and database are cleared.
		telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		handler = null;
		
		database = null;
		
		super.onDestroy();
	}
	
	final void loadSettings() {
        String unknown = database.getPref("enableUnknown", "false");
        String blocklist = database.getPref("enableBlockList", "false");
        unknownEnabled = unknown.equals("true");
        blockListEnabled = blocklist.equals("true");
	}
	
	static void sendHandlerMessage(CallFilterService service) {
		// Posts an empty message with what = 5 to this service's handler.
		service.handler.sendEmptyMessage(5);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started and stopped.
		return null;
	}
	
	// 現在のフィルタ状態を保存
	static void savePreviousState(CallFilterService service) {
		// Flags are stored as "true"/"false" strings under "prev..." keys, next to the raw
		// incoming number.
		String unknown = service.unknownEnabled ? "true" : "false";
		service.database.setPref("prevEnableUnknown", unknown);
		String blocklist = service.blockListEnabled ? "true" : "false";
		service.database.setPref("prevEnableBlockList", blocklist);
		service.database.setPref("prevIncomingCall", service.incomingNumber);
		String blockingState = service.blocking ? "true" : "false";
		service.database.setPref("prevBlocking", blockingState);
	}
	
	// 着呼判定結果に応じてブロック履歴を記録
	static void recordBlockedCall(CallFilterService service) {
		// The branches are tried in order and at most one log entry is written. Nothing is written
		// when callResult is null.
		int blockMode = 0;
		
		if (service.callResult != null) {
			// Checked first: with rejected set, caller type 1 is logged under the noname_call
			// label with no rule id.
			if (service.rejected && service.callResult.category == 1) {
				service.database.insertBlockLog(new BlockEntry2(1, 0, 0, service.getString(R.string.noname_call), "", ""));
			} else if (service.callResult.rule != null && service.callResult.rule.getMatchMode() == 4) {
				if (!Settings.isDisableSecretCall(service.getApplicationContext())
						&& (SecretCallTrial.isPurchased(service.getApplicationContext()) || SecretCallTrial.isInTrialPeriod(service.getApplicationContext()))) {
					Settings.setBlockedCall(service.getApplicationContext(), true);
					switch (service.getBlockMode()) {
					case 0:
						break;
					case 1:
						blockMode = 1;
						break;
					default:
						blockMode = 2;
						break;
					}
					BlockRule rule = service.callResult.rule;
					service.database.insertSecretLog(new BlockEntry2(1, blockMode, rule.getRowId(), rule.getNumber(), service.incomingNumber, ""));
					if (Settings.isDeleteLog(service.getApplicationContext())) {
						// Runs on the calling thread and includes a 2-second sleep before the
						// deletion.
						service.deleteCallLogEntries(service.incomingNumber);
					}
					if (Settings.isIndicatorEnabled(service.getApplicationContext())) {
						service.startService(new Intent(service.getApplicationContext(), SignService.class));
					}
				}
			} else if (service.rejected && (service.callResult.rule.getFlags() & 1) != 0) {
				BlockRule rule = service.callResult.rule;
				String ruleName = rule.getName();
				String loggedName = rule.getMatchMode() != 0 ? service.incomingNumber : ruleName;
				service.database.insertBlockLog(new BlockEntry2(1, 0, rule.getRowId(), rule.getNumber(), loggedName, ""));
			} else if (service.silenced && (service.callResult.rule.getFlags() & 1) != 0) {
				BlockRule rule = service.callResult.rule;
				String ruleName = rule.getName();
				String loggedName = rule.getMatchMode() != 0 ? service.incomingNumber : ruleName;
				service.database.insertBlockLog(new BlockEntry2(1, 1, rule.getRowId(), rule.getNumber(), loggedName, ""));
			}
		}
	}
	
	final void deleteCallLogEntries(String calledNumber) {
		try {
			// Blocks the calling thread for 2 seconds before the query. An interrupt only prints
			// the stack trace, and the method goes on.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		String where = CallLog.Calls.NUMBER + "=?";
		String[] whereArgs = new String[] { String.valueOf(calledNumber) };
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, where, whereArgs, null);
		getContentResolver().cancelSync(CallLog.Calls.CONTENT_URI);
		if (cursor != null) {
			final boolean hasEntry = cursor.moveToFirst();
			if (hasEntry == true) {
				// Deletes every call-log row whose NUMBER equals the argument exactly, but only if
				// the query found at least one such row.
				getContentResolver().delete(CallLog.Calls.CONTENT_URI, where, whereArgs);
			}
			cursor.close();
		}
	}
	
	// ヘッドセットのボタン操作を擬似的に送信
	static void pressHeadsetButton(CallFilterService service) {
		// Above FROYO it broadcasts a headset-plugged intent, then a hook key-up media-button
		// event, then a headset-unplugged intent, with 1-second pauses on the calling thread.
		// FLAG_RECEIVER_REGISTERED_ONLY limits the plug intents to dynamically registered
		// receivers, and any exception is swallowed.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			try {
				Intent headsetIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
				headsetIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				headsetIntent.putExtra("state", 1);
				headsetIntent.putExtra("name", "Headset");
				service.sendOrderedBroadcast(headsetIntent, null);
				Thread.sleep(1000);
				Intent buttonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
				buttonIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
				service.sendOrderedBroadcast(buttonIntent, null);
				Thread.sleep(1000);
				headsetIntent.putExtra("state", 0);
				headsetIntent.putExtra("name", "Headset");
				service.sendOrderedBroadcast(headsetIntent, null);
			} catch (Exception e) {}
		} else {
			// Older platforms use PhoneCallController instead.
			PhoneCallController.answerCall();
		}
	}
	
	final int getBlockMode() {
		int blockMode;
		
		// Clamps the stored action: 0 and 1 pass through, and any other value, such as 5 or -1,
		// becomes 2.
		switch (Settings.getBlockedAction(getApplicationContext())) {
		case 0:
			blockMode = 0;
			break;
		case 1:
			blockMode = 1;
			break;
		default:
			blockMode = 2;
			break;
		}
		
		return blockMode;
	}
		
}
