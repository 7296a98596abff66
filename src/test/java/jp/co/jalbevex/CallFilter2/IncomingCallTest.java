/*
 * Tests incoming-call handling end to end. setUp starts CallFilterService, which registers a
 * listener with the telephony manager, and each test then saves a rule, rings by setting the
 * shadow's call state and hangs up. DeviceTelephony defers listener registration to a main-looper
 * post, so the listener first hears the state after the service's onCreate has returned, and setUp
 * idles the looper so that registration is done before any ring. Results are read from the ringer
 * mode during and after the ring, the broadcasts sent, the call rows of the block log and the
 * prevIncomingCall and prevBlocking prefs.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Job 6: incoming calls through CallFilterService and the CallStateListener it registers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IncomingCallTest.DeviceTelephony.class)
public class IncomingCallTest {
	/**
	 * On a phone a new listener hears the current call state from its thread's looper, after the
	 * registering onCreate has returned; Robolectric would call it from inside listen().
	 */
	@Implements(TelephonyManager.class)
	public static class DeviceTelephony extends ShadowTelephonyManager {
		@Override
		@Implementation
		protected void listen(PhoneStateListener listener, int events) {
			// Posting super.listen moves the first state callback onto the main looper; without
			// the post the listener would run inside listen() while onCreate is still registering
			// it.
			new Handler(Looper.getMainLooper()).post(() -> super.listen(listener, events));
		}
	}

	/**
	 * The number every ring uses, and the one logged counts.
	 */
	static final String NUMBER = "0312345678";

	Application app;
	CallFilterDatabase db;
	AudioManager audio;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		db = FreshApp.database();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The normal ringer is the baseline that a blocked call must give back after the hang-up.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Set before the service starts, so the block list is switched on for every ring.
		db.setPref("enableBlockList", "true");
		// create and then startCommand run the service's onCreate, which registers the listener.
		Robolectric.buildService(CallFilterService.class).create().startCommand(0, 1);
		// Runs the posted listen() so the listener is attached before the first ring.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rings as the telephony manager reports it and returns the ringer mode during the ring. */
	static int ring(Context context, String number) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The ringer mode read right after this reflects how the listener handled the ringing
		// state.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
	}

	static void hangUp(Context context, int state) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(state, null);
		// Advances the main looper by 500 ms so work the listener posts after the hang-up runs
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	int logged(int actionType) {
		// Reads only call rows (type 1) and counts those with the given action type and NUMBER.
		try (Cursor c = db.queryBlockLog(1, null)) {
			int n = 0;
			while (c.moveToNext()) {
				if (c.getInt(c.getColumnIndex("action_type")) == actionType
						&& NUMBER.equals(c.getString(c.getColumnIndex("phone_number")))) {
					n++;
				}
			}
			return n;
		}
	}

	@Test
	public void rejectRuleMutesEndsAndLogsTheCall() {
		db.saveBlockEntry(new BlockRule("Spam", NUMBER, 0));

		// A mode-0 rule silences the phone while it rings.
		assertEquals(AudioManager.RINGER_MODE_SILENT, ring(app, NUMBER));
		hangUp(app, TelephonyManager.CALL_STATE_IDLE);

		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// The rejected call is logged once, with action_type 0.
		assertEquals(1, logged(0));
		// The last incoming number and whether it was blocked are kept as prefs.
		assertEquals(NUMBER, db.getPref("prevIncomingCall", ""));
		assertEquals("true", db.getPref("prevBlocking", ""));
	}

	@Test
	public void endCallOptionAnswersWithTheHeadsetHookThenHangsUp() {
		// This option lives in the default shared preferences, not in the database's pref table.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("endcall_option", true).commit();
		db.saveBlockEntry(new BlockRule("Spam", NUMBER, 0));

		assertEquals(AudioManager.RINGER_MODE_SILENT, ring(app, NUMBER));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The end-call path sends a MEDIA_BUTTON broadcast, the headset hook press that answers
		// the call.
		assertTrue(sent.stream().anyMatch(i -> "android.intent.action.MEDIA_BUTTON".equals(i.getAction())));
		// Answered by the hook press: off-hook ends the call and gives the ringer back at once.
		hangUp(app, TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		hangUp(app, TelephonyManager.CALL_STATE_IDLE);
		assertEquals(1, logged(0));
	}

	@Test
	public void silentRuleOnlyMutesAndLogsAsSilenced() {
		// The fifth argument of 1 makes this a rule that only silences; its call is logged with
		// action_type 1.
		BlockRule rule = new BlockRule(0, "Spam", NUMBER, 0, 1, 0, 0, 600, 127, 3, 3);
		db.saveBlockEntry(rule);

		assertEquals(AudioManager.RINGER_MODE_SILENT, ring(app, NUMBER));
		hangUp(app, TelephonyManager.CALL_STATE_IDLE);

		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(1, logged(1));
		assertEquals(0, logged(0));
		// No broadcast at all: a silenced call is neither answered nor ended.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void unlistedNumberRingsAndIsKeptAsThePreviousCall() {
		db.saveBlockEntry(new BlockRule("Spam", "0999999999", 0));

		// No rule matches, so the ringer stays normal.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, ring(app, NUMBER));
		hangUp(app, TelephonyManager.CALL_STATE_IDLE);

		assertEquals(0, logged(0) + logged(1));
		assertEquals(NUMBER, db.getPref("prevIncomingCall", ""));
		// "false" records that the previous call was not blocked.
		assertEquals("false", db.getPref("prevBlocking", ""));
	}
}
