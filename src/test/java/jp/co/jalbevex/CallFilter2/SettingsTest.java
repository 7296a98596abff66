/*
 * Drives the Settings preference screen in normal mode and in secret mode, the latter chosen by a
 * boolean "secret" intent extra. Each test clicks preferences as the framework would and lets the
 * main looper run. It then checks the resulting dialog, toast, stored pref or started activity or
 * service. The helpers build on each other: click returns the latest dialog, press answers it,
 * next pops the started activity, and text reads a dialog's TextView. Tests share state through
 * CallFilterDatabase.getInstance, the default SharedPreferences and Robolectric's started-intent
 * queue.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import jp.co.jalbevex.billing.PurchaseState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** CallFilterDatabase is a singleton that would outlive Robolectric's per-test files. */
	@Before
	public void freshDatabase() throws Exception {
		// The returned database is dropped here; tests fetch the same instance again through
		// CallFilterDatabase.getInstance.
		FreshApp.database();
	}

	/**
	 * Normal mode gets no "secret" extra at all, rather than an extra set to false.
	 */
	private static Settings open(boolean secret) {
		Intent intent = new Intent();
		if (secret) {
			intent.putExtra("secret", true);
		}
		return Robolectric.buildActivity(Settings.class, intent).setup().get();
	}

	/** As the framework clicks: a check box toggles through its change listener. */
	private static AlertDialog click(Settings settings, String key) {
		// Robolectric keeps the last dialog shown. If this click shows none, the return value is
		// an older dialog, so callers read it only after targets that open one.
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		// getButton returns a button only for a dialog that has been shown, which click has
		// already done.
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String next(Settings settings) {
		// Throws a NullPointerException if the click started no activity, which makes a missing
		// navigation fail the test.
		return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(AlertDialog dialog, int id) {
		// Assumes the view under id is a TextView inside the dialog's own layout.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void quickDialSlotsAreSavedAndShown() {
		Settings settings = open(false);
		CallFilterDatabase db = CallFilterDatabase.getInstance(settings);

		// The name is stored under "dial2" and the number under "dial2Num". The summary joins name
		// and number with a space.
		AlertDialog dialog = click(settings, "dial2");
		((EditText) dialog.findViewById(R.id.number_edit)).setText("0312345678");
		((EditText) dialog.findViewById(R.id.name_edit)).setText("Home");
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Home/0312345678", db.getPref("dial2", "") + "/" + db.getPref("dial2Num", ""));
		assertEquals("Home 0312345678", settings.findPreference("dial2").getSummary());

		// A blank name takes the number.
		dialog = click(settings, "dial3");
		((EditText) dialog.findViewById(R.id.number_edit)).setText("0901112222");
		// Only the number is filled in. The name slot then holds the number, so the summary shows
		// it twice.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("0901112222", db.getPref("dial3", ""));
		assertEquals("0901112222 0901112222", settings.findPreference("dial3").getSummary());
	}

	private static void enterPassword(Settings settings, String first, String second) {
		AlertDialog dialog = click(settings, "password");
		((EditText) dialog.findViewById(R.id.inputpassword)).setText(first);
		((EditText) dialog.findViewById(R.id.inputpassword2)).setText(second);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void passwordDialogRefusesBadEntriesAndSavesAGoodOne() {
		// Only secret mode carries the "password" preference. "7777" is the value expected before
		// any entry.
		Settings settings = open(true);
		assertEquals("7777", Settings.getPassword(settings));

		// Three refusals in turn: too few digits, two entries that differ, and letters in the PIN.
		// Each gives its own toast, and the PIN stays "7777" after all three.
		enterPassword(settings, "123", "123");
		assertEquals("The PIN must have 4 digits.", ShadowToast.getTextOfLatestToast());
		enterPassword(settings, "1234", "1235");
		assertEquals(settings.getString(R.string.dlg_confirm_ng), ShadowToast.getTextOfLatestToast());
		enterPassword(settings, "12ab", "12ab");
		assertEquals(settings.getString(R.string.dlg_confirm_ng2), ShadowToast.getTextOfLatestToast());
		assertEquals("7777", Settings.getPassword(settings));

		// A matching pair of four digits is the only entry here that replaces the PIN.
		enterPassword(settings, "2468", "2468");
		assertEquals("2468", Settings.getPassword(settings));
	}

	@Test
	public void exportThenImportRestoresTheBlockList() {
		Settings settings = open(false);
		CallFilterDatabase db = CallFilterDatabase.getInstance(settings);
		db.saveBlockEntry(new BlockRule("Alice", "0312345678", 0));
		db.saveBlockEntry(new BlockRule(1, "Shop", "0120", 1, 1, 1, 2200, 600, 127, 1, 2));

		// No external storage: both report their error.
		assertEquals(settings.getString(R.string.error_export_msg), shadowOf(click(settings, "option_export")).getMessage());
		assertEquals(settings.getString(R.string.error_import_msg), shadowOf(click(settings, "option_import")).getMessage());

		// Once storage is mounted, export must write callfilter/blocklist.dat under the external
		// storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(settings.getString(R.string.complete_export_msg), shadowOf(click(settings, "option_export")).getMessage());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "callfilter/blocklist.dat").exists());

		// The entries are deleted before import, so the lookups below can succeed only if import
		// restored them.
		db.deleteBlockEntries(false);
		assertEquals(settings.getString(R.string.complete_import_msg), shadowOf(click(settings, "option_import")).getMessage());

		// Rules are found by the key makePhoneNumberKey builds from the number. As the assertions
		// show, getNumber() holds the first constructor argument.
		BlockRule alice = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0312345678"));
		assertEquals("Alice", alice.getNumber());
		BlockRule s = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0120"));
		assertEquals("Shop 1 1 1 2200 600 127 1 2", s.getNumber() + " " + s.getMatchMode() + " " + s.getRepeatMode() + " "
				+ s.getScheduleType() + " " + s.getStartTime() + " " + s.getEndTime() + " " + s.getWeekdays() + " "
				+ s.getFlags() + " " + s.getFlags2());
	}

	@Test
	public void normalModeTargetsReachTheirScreensAndDialogs() {
		Settings settings = open(false);
		// The PIN entry exists only in secret mode.
		assertNull(settings.findPreference("password"));

		// Analysis needs a previous incoming call. Without the pref it toasts no_incoming and
		// starts nothing. Once the pref is set, it opens AnalysisCall.
		click(settings, "option_analysis");
		assertEquals(settings.getString(R.string.no_incoming), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());
		CallFilterDatabase.getInstance(settings).setPref("prevIncomingCall", "0312345678");
		click(settings, "option_analysis");
		assertEquals(AnalysisCall.class.getName(), next(settings));

		click(settings, "option_feedback");
		assertEquals(SendReport.class.getName(), next(settings));
		click(settings, "tutorial");
		assertEquals(TutorialActivity.class.getName(), next(settings));
		click(settings, "option_faq");
		// FAQ opens an intent whose data is the faq_link string. The other-software entry opens a
		// market: URI.
		assertEquals(settings.getString(R.string.faq_link), shadowOf(settings).getNextStartedActivity().getDataString());
		click(settings, "othersoft");
		assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());

		assertEquals(settings.getString(R.string.license_dialog_message), text(click(settings, "option_license"), R.id.dialog_view));

		// Each of these two check boxes shows its explanation dialog on the click that turns its
		// option on.
		AlertDialog dialog = click(settings, "endcall_option");
		assertEquals(settings.getString(R.string.endcall_action_explain), text(dialog, R.id.dialog_view));
		assertTrue(Settings.isEndCallOption(settings));
		dialog = click(settings, "disconnect_option");
		assertEquals(settings.getString(R.string.disconnect_action_explain), text(dialog, R.id.dialog_view));
		assertTrue(Settings.isDisconnectOption(settings));

		// Secret mode starts only after the confirmation dialog is answered with the positive
		// button.
		press(click(settings, "startsecret"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(SecretActivity.class.getName(), next(settings));

		// Once purchased, the start-secret entry goes.
		PreferenceManager.getDefaultSharedPreferences(settings).edit()
				.putInt("secret_call_monthly", PurchaseState.PURCHASED.ordinal()).commit();
		// A newly built Settings reads the purchase state at creation. The activity already open
		// is not checked again.
		assertNull(open(false).findPreference("startsecret"));
	}

	@Test
	public void secretModeTargetsReachTheirScreensAndDialogs() {
		// Secret mode relabels the screen and drops the quick-dial and start-secret entries.
		Settings settings = open(true);
		assertEquals(settings.getString(R.string.label_secret_call), settings.getTitle());
		assertNull(settings.findPreference("dial1"));
		assertNull(settings.findPreference("startsecret"));

		click(settings, "tutorial");
		assertEquals(TutorialSecretActivity.class.getName(), next(settings));

		// Disabling secret call asks first: "no" leaves it on, "yes" turns it off.
		CheckBoxPreference disable = (CheckBoxPreference) settings.findPreference("disable_secretcall");
		// "No" must leave both the check box and the stored setting off. "Yes" must turn both on.
		press(click(settings, "disable_secretcall"), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(disable.isChecked() || Settings.isDisableSecretCall(settings));
		press(click(settings, "disable_secretcall"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(disable.isChecked() && Settings.isDisableSecretCall(settings));

		ComponentName launcher = new ComponentName(settings, SecretLaunchActivity.class);
		PackageManager pm = settings.getPackageManager();
		// Hiding the icon shows its explanation and sets the SecretLaunchActivity component to
		// disabled in PackageManager.
		assertEquals(settings.getString(R.string.hideicon_explain), text(click(settings, "hide_appicon"), R.id.dialog_view));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));

		// Turning the indicator on warns and starts the indicator service.
		assertEquals(settings.getString(R.string.indicator_explain), text(click(settings, "indicator"), R.id.dialog_view));
		assertTrue(Settings.isIndicatorEnabled(settings));
		// getNextStartedService pops the service intent, the same way getNextStartedActivity does
		// for activities.
		assertEquals(SignService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
	}
}
