/*
 * Each check in silenced() replaces all block entries with one rule for NUMBER and shifts the
 * default time zone so that the current moment reads as the wanted weekday and local time. It then
 * rings through IncomingCallTest.ring, reads the ringer mode and hangs up, so every check starts
 * from an idle line. setUp enables the block list and creates CallFilterService so its listener
 * handles the rings. restoreZone puts the starting zone back after each test.
 */
package jp.co.jalbevex.CallFilter2;

import static java.util.Calendar.MONDAY;
import static java.util.Calendar.SATURDAY;
import static java.util.Calendar.SUNDAY;
import static java.util.Calendar.WEDNESDAY;
import static java.util.Calendar.THURSDAY;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The silent schedule of a repeat-mode-1 rule, as CallStateListener applies it to a ringing call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IncomingCallTest.DeviceTelephony.class)
public class ScheduleTest {
	static final String NUMBER = "0312345678";
	/**
	 * Schedule types: ALL_DAY ignores the start and end times, and RANGE uses them as hhmm.
	 */
	static final int ALL_DAY = 0, RANGE = 1;

	/**
	 * Saved before any test moves the default zone, so restoreZone can put it back.
	 */
	final TimeZone zone = TimeZone.getDefault();
	Application app;
	CallFilterDatabase db;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		db = FreshApp.database();
		db.setPref("enableBlockList", "true");
		Robolectric.buildService(CallFilterService.class).create();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Rings on the given weekday at hh:mm local time under a rule with this schedule. */
	boolean silenced(int day, int hhmm, int type, int start, int end, int... days) {
		int weekdays = 0;
		for (int d : days) {
			// Calendar numbers SUNDAY=1 to SATURDAY=7, so d-1 gives the bit. For example MONDAY
			// (2) sets bit 1, which is value 2, the same layout the weekday boxes store.
			weekdays |= 1 << (d - 1);
		}
		// Clears the rule from the previous check, so only the one saved next can match the
		// ringing number.
		db.deleteBlockEntries(false);
		db.saveBlockEntry(new BlockRule(0, "Spam", NUMBER, 0, 1, type, start, end, weekdays, 3, 3));

		long now = System.currentTimeMillis();
		// Builds a UTC calendar at the current moment with only the weekday, hour and minute
		// replaced. The difference from now becomes the zone's raw offset: if it is Monday 10:00
		// UTC and Monday 09:00 is wanted, the offset is -1 h. The weekday is set within the same
		// week, so the offset stays under about a week and fits the int.
		Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		wall.setTimeInMillis(now);
		wall.set(Calendar.DAY_OF_WEEK, day);
		wall.set(Calendar.HOUR_OF_DAY, hhmm / 100);
		wall.set(Calendar.MINUTE, hhmm % 100);
		wall.set(Calendar.SECOND, 0);
		TimeZone.setDefault(new SimpleTimeZone((int) (wall.getTimeInMillis() - now), "wall"));

		// Only a ringer switched to silent during the ring counts. hangUp returns the line to idle
		// so the next check rings afresh.
		boolean silent = IncomingCallTest.ring(app, NUMBER) == AudioManager.RINGER_MODE_SILENT;
		IncomingCallTest.hangUp(app, TelephonyManager.CALL_STATE_IDLE);
		return silent;
	}

	@Test
	public void rangeWithinOneDayAndAllDay() {
		// Both bounds count: 900 and 1700 are silenced, while 859 and 1701 are not. A Monday call
		// under a rule for Sunday and Wednesday is not silenced.
		assertTrue(silenced(MONDAY, 900, RANGE, 900, 1700, MONDAY));
		assertTrue(silenced(MONDAY, 1700, RANGE, 900, 1700, MONDAY));
		assertFalse(silenced(MONDAY, 859, RANGE, 900, 1700, MONDAY));
		assertFalse(silenced(MONDAY, 1701, RANGE, 900, 1700, MONDAY));
		assertFalse(silenced(MONDAY, 1200, RANGE, 900, 1700, SUNDAY, WEDNESDAY));
		// All day ignores the times but keeps to the weekdays.
		assertTrue(silenced(MONDAY, 2330, ALL_DAY, 900, 1700, MONDAY));
		assertFalse(silenced(SUNDAY, 2330, ALL_DAY, 900, 1700, MONDAY));
	}

	@Test
	public void rangeAcrossMidnightBelongsToTheDayItStarted() {
		// A range whose start is later than its end runs past midnight, so at 23:30 only the
		// rule's own weekday matches.
		assertTrue(silenced(WEDNESDAY, 2330, RANGE, 2200, 600, WEDNESDAY));
		assertFalse(silenced(WEDNESDAY, 2330, RANGE, 2200, 600, THURSDAY));
		// After midnight the night is still Wednesday's.
		assertTrue(silenced(THURSDAY, 415, RANGE, 2200, 600, WEDNESDAY));
		assertFalse(silenced(THURSDAY, 415, RANGE, 2200, 600, THURSDAY));
		// At noon Thursday, outside 2200 to 600, nothing is silenced even with both days set.
		assertFalse(silenced(THURSDAY, 1200, RANGE, 2200, 600, WEDNESDAY, THURSDAY));
		// Sunday morning belongs to Saturday night.
		assertTrue(silenced(SUNDAY, 415, RANGE, 2200, 600, SATURDAY));
		assertFalse(silenced(SUNDAY, 415, RANGE, 2200, 600, SUNDAY));
	}
}
