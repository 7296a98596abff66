/*
 * Tests the secret-call features: the PIN pad, the secret screen, the secret list with its dialogs
 * and SMS, the SignService indicator, and how a purchase gates silencing, logging and the
 * indicator. A purchase is made by storing the PURCHASED ordinal, the value
 * SecretCallTrial.isPurchased reads. setUp gives each test a fresh database, resets the pad's
 * static miss count and runs AsyncTask work on the calling thread. press() and choose() drive the
 * latest dialog and idle the looper; count() returns the secret-log rows of one type, 1 after
 * calls and 2 after SMS in these tests.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import jp.co.jalbevex.billing.PurchaseState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SecretTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Default preferences, where the purchase state and the "indicator" and "deletelog" flags are
	 * stored.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private CallFilterDatabase db;

	@Before
	public void setUp() throws Exception {
		// The app's static state would leak between tests.
		db = FreshApp.database();
		// keyCount is static, so misses from an earlier test would otherwise count toward the
		// three-miss warning.
		SecretLaunchActivity.keyCount = 0;
		// AsyncTasks then finish inside execute(), so their results are in place by the next
		// assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void purchase() {
		prefs.edit().putInt("secret_call_monthly", PurchaseState.PURCHASED.ordinal()).commit();
	}

	/**
	 * Returns the dialog that was clicked, so the caller can check whether it stayed open.
	 */
	private static AlertDialog press(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	/**
	 * Returns the latest dialog after the click, which is the dialog the item opened, or the same
	 * one if it opened none.
	 */
	private static AlertDialog choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Class name of the next activity the given activity started.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The try block closes the cursor after counting.
	 */
	private int count(int type) {
		try (Cursor cursor = db.querySecretLog(type, "_id")) {
			return cursor.getCount();
		}
	}

	@Test
	public void pinPadOpensTheSecretScreenAndWarnsAfterThreeMisses() {
		SecretLaunchActivity pad = Robolectric.buildActivity(SecretLaunchActivity.class).setup().get();
		TextView alert = pad.findViewById(R.id.TextViewAlert);
		// Three rounds of the wrong PIN 1234: the entry is cleared after each four digits, and the
		// warning stays hidden until the third miss.
		for (int miss = 1; miss <= 3; miss++) {
			assertEquals(View.INVISIBLE, alert.getVisibility());
			for (int key : new int[] { 1, 2, 3, 4 }) {
				pad.findViewById(key).performClick();
			}
			assertEquals("", pad.inputEdit.getText().toString());
		}
		assertEquals(View.VISIBLE, alert.getVisibility());
		assertEquals("Wrong PIN, 3 times in a row.", alert.getText().toString());
		assertNull(shadowOf(pad).getNextStartedActivity());

		// Clear (10) and backspace (11) edit the entry; the default PIN 7777 opens.
		for (int key : new int[] { 7, 1, 10, 7, 7, 1, 11, 7, 7 }) {
			pad.findViewById(key).performClick();
		}
		assertEquals(SecretActivity.class.getName(), next(pad));
		assertTrue(pad.isFinishing());
	}

	@Test
	public void secretScreenOpensItsPartsStoresTheActionAndIsRefusedThePurchase() {
		SecretActivity secret = Robolectric.buildActivity(SecretActivity.class).setup().get();
		// Without a stored purchase the status shows the unpaid text.
		assertEquals(app.getString(R.string.secret_status_unpaid), ((TextView) secret.findViewById(R.id.secretStatus)).getText());

		secret.findViewById(R.id.secretListButton).performClick();
		assertEquals(SecretList.class.getName(), next(secret));
		secret.findViewById(R.id.secretHistoryButton).performClick();
		assertEquals(SecretHistory.class.getName(), next(secret));
		secret.findViewById(R.id.secretSettingsButton).performClick();
		// Settings is opened with a "secret" extra.
		Intent settings = shadowOf(secret).getNextStartedActivity();
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
		assertTrue(settings.hasExtra("secret"));

		// Each action button stores the blocked action at once: silent is 1, through is 2 and
		// reject is 0.
		secret.findViewById(R.id.action_silent).performClick();
		assertEquals(1, Settings.getBlockedAction(app));
		secret.findViewById(R.id.action_through).performClick();
		assertEquals(2, Settings.getBlockedAction(app));
		secret.findViewById(R.id.action_reject).performClick();
		assertEquals(0, Settings.getBlockedAction(app));

		// The billing stand-in refuses: dialog 2 offers the store page.
		secret.secretCallButton.performClick();
		assertEquals(app.getString(R.string.title_market_unavailable),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Confirming the dialog opens the market details URI for this package.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(secret).getNextStartedActivity().getDataString());

		// A screen built after the purchase hides the buy button and shows the purchased status.
		purchase();
		secret = Robolectric.buildActivity(SecretActivity.class).setup().get();
		assertEquals(View.GONE, secret.secretCallButton.getVisibility());
		assertEquals(app.getString(R.string.secret_status_purchased), ((TextView) secret.findViewById(R.id.secretStatus)).getText());
	}

	/**
	 * Builds the row view from the adapter and clicks it as the list would, then idles so the row
	 * menu dialog is showing.
	 */
	private static void clickRow(SecretList list, int position) {
		ListView rows = list.blockListView;
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		ShadowLooper.idleMainLooper();
	}

	private static void fill(AlertDialog dialog, String number, String name) {
		((EditText) dialog.findViewById(R.id.number_edit)).setText(number);
		((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
	}

	@Test
	public void secretListAddsEditsDeletesAndSendsAnSmsShownInTheHistory() throws Exception {
		SecretList list = Robolectric.buildActivity(SecretList.class).setup().get();
		// The menu is created by hand so clickMenuItem can find add_number.
		list.onCreateOptionsMenu(new RoboMenu(list));
		// Adds the same number twice. The second round is refused with the already_exist toast, so
		// the list holds one row. "03-1234-5678" is stored under the same key as "0312345678",
		// with "Boss" in getNumber() and match mode 4.
		for (int round = 0; round < 2; round++) {
			shadowOf(list).clickMenuItem(R.id.add_number);
			fill(choose(2), "03-1234-5678", "Boss");
			press(AlertDialog.BUTTON_POSITIVE);
		}
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.already_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.blockListView.getAdapter().getCount());
		BlockRule rule = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0312345678"));
		assertEquals("Boss", rule.getNumber());
		assertEquals(4, rule.getMatchMode());

		// Row menu item 1 opens the edit dialog with the number as typed, dashes included. Saving
		// a new name keeps the same row id.
		clickRow(list, 0);
		AlertDialog edit = choose(1);
		assertEquals("03-1234-5678", ((EditText) edit.findViewById(R.id.number_edit)).getText().toString());
		fill(edit, "0312345678", "Chief");
		press(AlertDialog.BUTTON_POSITIVE);
		ShadowLooper.idleMainLooper();
		assertEquals("Chief", db.getBlockById(rule.getRowId()).getNumber());

		// Send SMS: an empty body is refused; a sent message is logged as "yourself" in the open history.
		SecretHistory history = Robolectric.buildActivity(SecretHistory.class).setup().get();
		// Row menu item 3 opens the SMS dialog. An empty body gives a toast and the dialog stays
		// open; with text, the dialog closes and SmsManager sends to the number as last saved.
		clickRow(list, 0);
		AlertDialog sms = choose(3);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.please_enter_a_message_body), ShadowToast.getTextOfLatestToast());
		assertTrue(sms.isShowing());
		((EditText) sms.findViewById(R.id.contentTextEdit)).setText("on my way");
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(sms.isShowing());
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("0312345678", sent.getDestinationAddress());
		assertEquals("on my way", sent.getText());

		// The device's own number is set before the sent result is delivered. Firing the sent
		// PendingIntent with RESULT_OK gives the ok toast and logs one type-2 entry. The history's
		// first row, built fresh from the adapter, shows the "yourself" text as its name.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("0900000000");
		sent.getSentIntent().send(app, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.toast_sms_result_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(1, count(2));
		View row = history.smsHistoryList.getAdapter().getView(0, null, history.smsHistoryList);
		assertEquals(app.getString(R.string.yourself), ((TextView) row.findViewById(R.id.blockhistory_sms_name)).getText());

		// Row menu item 2 deletes the rule, and the list empties.
		clickRow(list, 0);
		choose(2);
		ShadowLooper.idleMainLooper();
		assertNull(db.getBlockById(rule.getRowId()));
		assertEquals(0, list.blockListView.getAdapter().getCount());
	}

	/** A system that refuses the indicator's overlay window. */
	@Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
	public static class RefusedOverlay extends ShadowWindowManagerImpl {
		@Override
		@Implementation
		public void addView(View view, ViewGroup.LayoutParams params) {
			throw new WindowManager.BadTokenException("overlay refused");
		}
	}

	@Test
	@Config(shadows = RefusedOverlay.class)
	public void aRefusedIndicatorLetsTheServiceStop() {
		purchase();
		prefs.edit().putBoolean("indicator", true).commit();
		ServiceController<SignService> sign = Robolectric.buildService(SignService.class).create().startCommand(0, 1);
		assertFalse(shadowOf(sign.get()).isStoppedBySelf());
		sign.destroy();
	}

	@Test
	@Config(shadows = IncomingCallTest.DeviceTelephony.class)
	public void secretCallsSmsAndTheIndicatorWaitForAPurchase() {
		// A match-mode-4 rule, the mode the secret list saves.
		db.saveBlockEntry(new BlockRule("Boss", "0312345678", 4));
		prefs.edit().putBoolean("deletelog", false).putBoolean("indicator", true).commit();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		CallFilterService service = Robolectric.buildService(CallFilterService.class).create().get();
		ShadowLooper.idleMainLooper();
		// The same steps run unpaid and then paid; each expected value is chosen from paid.
		for (boolean paid : new boolean[] { false, true }) {
			if (paid) {
				purchase();
			}
			// The ringer is reset to normal each round, so a silent mode can only come from this
			// ring.
			audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			shadowOf(service.telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "0312345678");
			// A ring from the rule's number silences the phone only when paid, and going idle
			// restores the normal ringer within 1 s of looper time.
			assertEquals(paid ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
			shadowOf(service.telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
			// The log count carries over between rounds: 0 after the unpaid round and 1 after the
			// paid one. The service starts another service only when paid.
			assertEquals(paid ? 1 : 0, count(1));
			assertEquals(paid, shadowOf(service).getNextStartedService() != null);

			// Unpaid, SignService stops itself and adds no window; paid, it adds one overlay view.
			ServiceController<SignService> sign = Robolectric.buildService(SignService.class).create().startCommand(0, 1);
			assertEquals(!paid, shadowOf(sign.get()).isStoppedBySelf());
			ShadowWindowManagerImpl windows = Shadow.extract(sign.get().getSystemService(Context.WINDOW_SERVICE));
			assertEquals(paid ? 1 : 0, windows.getViews().size());
			// A rotation schedules a rebuild in 2 s; the service stops before it runs.
			sign.get().onConfigurationChanged(app.getResources().getConfiguration());
			sign.destroy();
			// Idling past the 2 s after destroy lets the posted rebuild run; zero views means
			// destroy removed the overlay and the rebuild added none.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			assertEquals(0, windows.getViews().size());

			// An incoming SMS from the rule's number is logged as type 2 only when paid.
			app.sendOrderedBroadcast(IncomingSmsTest.sms("0312345678", "psst"), null);
			ShadowLooper.idleMainLooper();
			assertEquals(paid ? 1 : 0, count(2));
		}
		// The single call-log row holds the caller's number and the rule's stored name.
		try (Cursor cursor = db.querySecretLog(1, "_id")) {
			cursor.moveToFirst();
			assertEquals("0312345678", cursor.getString(cursor.getColumnIndex("phone_number")));
			assertEquals("Boss", cursor.getString(cursor.getColumnIndex("person_name")));
		}
	}
}
