/*
 * Tests two per-rule screens: EditBlockList's silent box and ToneControl's schedule. Both take the
 * rule's row id from the "id" extra and write each change straight to the database. Every test
 * starts with one rule for 0312345678 in a fresh database and re-reads it through rule() after
 * each click, so the assertions check stored values, not widget state.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RuleSettingsTest {
	private CallFilterDatabase db;
	/**
	 * Row id of the rule saved in setup; it is passed as the "id" extra and is expected back in
	 * ToneControl's intent.
	 */
	private int id;

	@Before
	public void ruleInFreshDatabase() throws Exception {
		db = FreshApp.database();
		db.saveBlockEntry(new BlockRule("Alice", "0312345678", 0));
		id = rule().getRowId();
	}

	/**
	 * Each call reads the rule again by its normalized number key, so it returns the values as
	 * stored at that moment.
	 */
	private BlockRule rule() {
		return db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0312345678"));
	}

	@Test
	public void silentBoxStoresSilentModeAndOpensToneControl() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), EditBlockList.class).putExtra("id", id);
		EditBlockList edit = Robolectric.buildActivity(EditBlockList.class, open).setup().get();
		CheckBox silent = edit.findViewById(R.id.checkSilent);
		assertFalse(silent.isChecked());

		// Checking the box sets repeat mode 1 and opens ToneControl for the same rule id.
		silent.performClick();
		assertEquals(1, rule().getRepeatMode());
		Intent tone = shadowOf(edit).getNextStartedActivity();
		assertEquals(ToneControl.class.getName(), tone.getComponent().getClassName());
		assertEquals(id, tone.getIntExtra("id", -1));

		// Unchecking sets repeat mode back to 0 and opens no screen.
		silent.performClick();
		assertEquals(0, rule().getRepeatMode());
		assertNull(shadowOf(edit).getNextStartedActivity());
	}

	@Test
	public void toneControlStoresScheduleTimesAndWeekdays() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ToneControl.class).putExtra("id", id);
		ToneControl tone = Robolectric.buildActivity(ToneControl.class, open).setup().get();
		Button start = tone.findViewById(R.id.Button01);
		Button end = tone.findViewById(R.id.Button02);
		// The time buttons stay disabled until the day box sets schedule type 1.
		assertFalse(start.isEnabled());

		tone.findViewById(R.id.checkDayAll).performClick();
		assertEquals(1, rule().getScheduleType());
		assertTrue(start.isEnabled() && end.isEnabled());

		// Times are stored as hour*100+minute, so 7:05 becomes 705 and 23:45 becomes 2345. The
		// button shows the zero-padded text "07:05".
		pickTime(start, 7, 5);
		pickTime(end, 23, 45);
		assertEquals(705, rule().getStartTime());
		assertEquals(2345, rule().getEndTime());
		assertEquals("07:05", start.getText().toString());

		// Each box flips its own weekday bit (Sunday 1 ... Saturday 64); a new rule holds Mon-Fri.
		int[] boxes = { R.id.checkSun, R.id.checkMon, R.id.checkTue, R.id.checkWed, R.id.checkThu,
				R.id.checkFri, R.id.checkSat };
		// 62 is 2+4+8+16+32, the Mon to Fri bits. The loop toggles Sun to Sat in turn (62^1=63,
		// 63^2=61, ...), ending at 62^127=65, which is Sunday plus Saturday. That is why the
		// reopened screen shows Sun checked and Mon unchecked.
		int expected = 62;
		for (int i = 0; i < boxes.length; i++) {
			tone.findViewById(boxes[i]).performClick();
			expected ^= 1 << i;
			assertEquals(expected, rule().getWeekdays());
		}

		// Reopened, the screen shows what was stored.
		tone = Robolectric.buildActivity(ToneControl.class, open).setup().get();
		assertEquals("23:45", ((Button) tone.findViewById(R.id.Button02)).getText().toString());
		assertTrue(((CheckBox) tone.findViewById(R.id.checkSun)).isChecked());
		assertFalse(((CheckBox) tone.findViewById(R.id.checkMon)).isChecked());
		// Clicking the day box a second time returns the schedule type to 0.
		tone.findViewById(R.id.checkDayAll).performClick();
		assertEquals(0, rule().getScheduleType());
	}

	/**
	 * Opens the picker through the button, sets the time, confirms it and idles the looper, so the
	 * picker's listener has written the time before rule() reads it.
	 */
	private static void pickTime(Button button, int hour, int minute) {
		button.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
