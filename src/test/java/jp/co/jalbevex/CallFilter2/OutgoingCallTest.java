/*
 * Tests of CallReceiver for outgoing calls, boot and phone-state broadcasts. dial() sends
 * ACTION_NEW_OUTGOING_CALL as an ordered broadcast whose starting result data is the dialed
 * number, then reads the result data the receiver left: null means the call was cancelled, and the
 * number means it went ahead. The receiver's settings come from default SharedPreferences
 * ("password", "call_confirm", "disable_secretcall"). The call-state flags "confirming" and
 * "outgoing" are read from the fresh database that setUp makes for each test.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job 8: CallReceiver on outgoing calls, boot and phone state. */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {
	Application app;
	CallFilterDatabase db;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		db = FreshApp.database();
	}

	/** Dials as the phone does and returns the number CallReceiver leaves the call with (null: cancelled). */
	String dial(String number) {
		Intent intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
		// The number is the starting result data, so a receiver that does nothing hands it back
		// unchanged.
		app.sendOrderedBroadcast(intent, null, null, null, Activity.RESULT_OK, number, null);
		ShadowLooper.idleMainLooper();
		// Takes the first receiver registered for the intent and checks that it is CallReceiver
		// before reading its result data.
		BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(intent).get(0);
		assertTrue(receiver instanceof CallReceiver);
		return receiver.getResultData();
	}

	@Test
	public void hashAndPasswordOpensTheSecretScreen() {
		// Dialing "#" followed by the stored password cancels the call and starts SecretActivity
		// instead.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("password", "2580").commit();

		assertNull(dial("#2580"));
		assertEquals(SecretActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void confirmedCallIsPlacedAndTheServiceToldOfIt() {
		// With call_confirm on, the first dial is cancelled. The receiver starts CallConfirm with
		// the MAIN action and sets the "confirming" pref to "true".
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("call_confirm", true).commit();
		StandInProvider.register("com.android.contacts", "display_name", "data1")
				.add("display_name", "Alice", "data1", "0311112222");

		assertNull(dial("0311112222"));
		Intent ask = shadowOf(app).getNextStartedActivity();
		assertEquals("android.intent.action.MAIN", ask.getAction());
		assertEquals(CallConfirm.class.getName(), ask.getComponent().getClassName());
		assertEquals("true", db.getPref("confirming", ""));

		// The confirm screen is built from the intent the receiver started. It shows the contact
		// name from the registered provider, and its call button starts ACTION_CALL with a tel:
		// URI and finishes the screen.
		ActivityController<CallConfirm> confirm = Robolectric.buildActivity(CallConfirm.class, ask).setup();
		CallConfirm screen = confirm.get();
		assertEquals("Alice", ((TextView) screen.findViewById(R.id.confirm_name)).getText().toString());
		screen.findViewById(R.id.call).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0311112222", call.getDataString());
		assertTrue(screen.isFinishing());
		confirm.pause();

		// The call placed from the screen comes back through the receiver and goes through.
		assertEquals("0311112222", dial("0311112222"));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(CallFilterService.class.getName(), service.getComponent().getClassName());
		assertEquals("0311112222", service.getStringExtra("outgoing"));
		assertEquals("false", db.getPref("confirming", ""));
		assertEquals("true", db.getPref("outgoing", ""));
	}

	@Test
	public void bootAndPhoneStateStartTheService() {
		// Each broadcast starts the service once, so two starts are queued in order.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		ShadowLooper.idleMainLooper();
		assertEquals(CallFilterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(CallFilterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// With both filters and secret calls off there is nothing to watch.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("disable_secretcall", true).commit();
		// With the secret-call flag now set to disabled and the filter prefs unset in the fresh
		// database, a phone-state broadcast stops the service instead of starting it.
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(CallFilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
