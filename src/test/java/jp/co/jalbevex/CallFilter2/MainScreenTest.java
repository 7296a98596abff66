/*
 * Robolectric tests of the main CallFilter screen. They cover the license dialog over the first
 * starts, the two check boxes that store the filter flags and start or stop CallFilterService, and
 * the button that turns the last stored caller into a block rule. Each test begins with a fresh
 * database from @Before and launches the screen through start(). The screen and the tests share
 * state only through database prefs ("License", "enableUnknown", "enableBlockList",
 * "prevIncomingCall") and block entries, so a test sets a pref before start() to skip or force a
 * step.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * The Robolectric application, used for its shadow (started and stopped services) and for
	 * string resources.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private CallFilterDatabase db;

	@Before
	public void freshDatabase() throws Exception {
		// The database is a process-wide singleton; each test gets its own app and file.
		db = FreshApp.database();
	}

	/**
	 * Runs the full create-start-resume lifecycle, then idles the main looper so work posted
	 * during start-up, such as the license dialog or the tutorial start, is done before the caller
	 * asserts.
	 */
	private CallFilter start() {
		CallFilter filter = Robolectric.buildActivity(CallFilter.class).setup().get();
		ShadowLooper.idleMainLooper();
		return filter;
	}

	/**
	 * Idles the looper after the click because the button's listener may post its effects, such as
	 * a follow-up dialog or finishing the activity.
	 */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void licenseDeclineClosesAcceptStoresThenTutorialOnce() {
		// The fresh database holds no "License" value, so the first start shows the license
		// dialog.
		CallFilter first = start();
		AlertDialog license = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(license.isShowing());
		// Declining opens a second, different dialog; confirming that one finishes the activity
		// and stores no accepted license.
		press(license, AlertDialog.BUTTON_NEGATIVE);
		AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(refusal != license && refusal.isShowing());
		press(refusal, AlertDialog.BUTTON_POSITIVE);
		assertTrue(first.isFinishing());
		assertEquals("No", db.getPref("License", "No"));

		// Because nothing was accepted, the second start shows the license dialog again.
		CallFilter second = start();
		license = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(license != refusal && license.isShowing());
		// Accepting stores "3.1" as the License value and leaves the activity running.
		press(license, AlertDialog.BUTTON_POSITIVE);
		assertEquals("3.1", db.getPref("License", "No"));
		assertFalse(second.isFinishing());
		// No tutorial on top of the license dialog.
		assertNull(shadowOf(second).getNextStartedActivity());

		CallFilter third = start();
		// The latest dialog is still the one from the second start, which shows that an accepted
		// license is not asked for again.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == license);
		Intent tutorial = shadowOf(third).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
		// A fourth start launches nothing, so the tutorial opens only on the first start after
		// acceptance.
		assertNull(shadowOf(start()).getNextStartedActivity());
	}

	@Test
	public void checkBoxesStoreStateAndStartOrStopService() {
		// The license is accepted in advance so its dialog does not cover the check boxes.
		db.setPref("License", "3.1");
		CallFilter filter = start();
		ShadowApplication shadowApp = shadowOf(app);
		// Drops the service starts made during launch, so the next queued start must come from a
		// click.
		shadowApp.clearStartedServices();
		CheckBox unknown = filter.findViewById(R.id.unknownCheck);
		CheckBox blockList = filter.findViewById(R.id.blocklistCheck);
		assertFalse(unknown.isChecked() || blockList.isChecked());

		// Each click stores the box state as the string "true" or "false" and sends an intent to
		// the service.
		unknown.performClick();
		assertEquals("true", db.getPref("enableUnknown", ""));
		assertService(shadowApp.getNextStartedService());
		blockList.performClick();
		assertEquals("true", db.getPref("enableBlockList", ""));
		assertService(shadowApp.getNextStartedService());
		// With the block list still on, turning "unknown" off keeps the service running.
		unknown.performClick();
		assertEquals("false", db.getPref("enableUnknown", ""));
		assertService(shadowApp.getNextStartedService());
		// The service is not stopped while either flag is still on; it stops only once both are
		// off.
		assertNull(shadowApp.getNextStoppedService());
		blockList.performClick();
		assertEquals("false", db.getPref("enableBlockList", ""));
		assertService(shadowApp.getNextStoppedService());

		// The stored state comes back on the next start.
		db.setPref("enableBlockList", "true");
		// The box states are read back from the stored prefs when the screen is built, not kept
		// from the earlier screen.
		CallFilter again = start();
		assertTrue(((CheckBox) again.findViewById(R.id.blocklistCheck)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.unknownCheck)).isChecked());
	}

	/**
	 * Works for both started and stopped service intents, since both name the service class as
	 * their component.
	 */
	private static void assertService(Intent intent) {
		assertEquals(CallFilterService.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void addLastCallSavesPreviousCallerWithContactName() {
		db.setPref("License", "3.1");
		// Registers a contacts provider with one row, so the number 0312345678 resolves to the
		// name "Alice".
		StandInProvider.register("com.android.contacts", "display_name", "data1")
				.add("display_name", "Alice", "data1", "0312345678");
		db.saveBlockEntry(new BlockRule("Bob", "0611112222", 0));
		CallFilter filter = start();
		Button blockButton = filter.findViewById(R.id.blockButton);
		Button addLast = filter.findViewById(R.id.addnumButton);
		// The block button label ends with the count of stored rules, here the single "Bob" entry.
		assertTrue(blockButton.getText().toString().endsWith("(1)"));

		// No previous call yet: a toast, no dialog.
		addLast.performClick();
		// With no "prevIncomingCall" stored, the button shows a toast and opens no dialog.
		assertEquals(app.getString(R.string.lastcall_unknown_msg), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Once a previous caller is stored, the button opens a dialog whose number field is filled
		// with that number.
		db.setPref("prevIncomingCall", "0312345678");
		addLast.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText number = dialog.findViewById(R.id.number_edit);
		assertEquals("0312345678", number.getText().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// The rule is found by its normalized number key. Its getNumber() holds the contact name
		// "Alice", not the number, and its match mode is 0. The toast is the number followed by
		// the add_number text, and the count label goes from (1) to (2).
		BlockRule saved = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0312345678"));
		assertEquals("Alice", saved.getNumber());
		assertEquals(0, saved.getMatchMode());
		assertEquals("0312345678" + app.getString(R.string.add_number), ShadowToast.getTextOfLatestToast());
		assertTrue(blockButton.getText().toString().endsWith("(2)"));

		// The same caller again is refused as a duplicate.
		addLast.performClick();
		// A second save of the same number gives the already_exist toast, and the count stays at
		// (2).
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.already_exist), ShadowToast.getTextOfLatestToast());
		assertTrue(blockButton.getText().toString().endsWith("(2)"));
	}
}
