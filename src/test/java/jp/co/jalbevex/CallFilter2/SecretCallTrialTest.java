/*
 * Tests SecretCallTrial, which works from default SharedPreferences. The purchase state is stored
 * as a PurchaseState ordinal under "secret_call_monthly", alongside the first-launch time, the
 * last-notify time and the "disable_secretcall" flag. notice() asks for a status notification and
 * returns the ticker text of notification 0, or null if none was posted. It then cancels every
 * notification, so the next call sees only what it posted itself.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import jp.co.jalbevex.billing.PurchaseState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecretCallTrialTest {
	/**
	 * One day in milliseconds.
	 */
	private static final long DAY = 86400000L;
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Test
	public void onlyThePurchasedStateCounts() {
		assertFalse(SecretCallTrial.isPurchased(context));
		// Stores each state's ordinal in turn; only PURCHASED reads as purchased. The state name
		// is the failure message.
		for (PurchaseState state : PurchaseState.values()) {
			prefs.edit().putInt("secret_call_monthly", state.ordinal()).commit();
			assertEquals(state.name(), state == PurchaseState.PURCHASED, SecretCallTrial.isPurchased(context));
		}
	}

	private String notice() {
		SecretCallTrial.notifyTrialStatus(context);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(0);
		manager.cancelAll();
		return notification == null ? null : notification.tickerText.toString();
	}

	@Test
	public void trialRunsOneDayFromTheLaterOfCampaignEndAndFirstLaunch() {
		Calendar campaignEnd = Calendar.getInstance();
		// The fixed campaign end; Calendar keeps the current milliseconds, which is why the next
		// check allows 1000 ms of slack.
		campaignEnd.set(2012, Calendar.JULY, 31, 23, 59, 59);

		// Never launched: the campaign is long over, and so is its one-day trial.
		assertEquals(campaignEnd.getTimeInMillis() + DAY, SecretCallTrial.getTrialEndTime(context), 1000);
		assertFalse(SecretCallTrial.isInTrialPeriod(context));
		assertEquals(context.getString(R.string.ticker_secret_call_does_not_work), notice());

		long now = System.currentTimeMillis();
		// A first launch 1 s ago is later than the campaign end, so the trial ends one day after
		// it. Removing LAST_NOTIFY_TIME lets the notice post, and a second notice the same day
		// posts nothing.
		prefs.edit().putLong("SECRET_CALL_FIRST_LAUNCH_TIME_MILLIS", now - 1000).remove("LAST_NOTIFY_TIME").commit();
		assertEquals(now - 1000 + DAY, SecretCallTrial.getTrialEndTime(context));
		assertTrue(SecretCallTrial.isInTrialPeriod(context));
		assertEquals(context.getString(R.string.ticker_trial), notice());
		assertNull("one notice a day", notice());

		// A first launch two days ago ends the trial. No notice is posted while secret calls are
		// disabled, or once the state is PURCHASED.
		prefs.edit().putLong("SECRET_CALL_FIRST_LAUNCH_TIME_MILLIS", now - 2 * DAY).remove("LAST_NOTIFY_TIME").commit();
		assertFalse(SecretCallTrial.isInTrialPeriod(context));
		prefs.edit().putBoolean("disable_secretcall", true).commit();
		assertNull("secret call off", notice());
		prefs.edit().putBoolean("disable_secretcall", false).putInt("secret_call_monthly", PurchaseState.PURCHASED.ordinal()).commit();
		assertNull("purchased", notice());

		// A clock set back before the first launch ends the trial.
		prefs.edit().putLong("SECRET_CALL_FIRST_LAUNCH_TIME_MILLIS", now + DAY).commit();
		assertFalse(SecretCallTrial.isInTrialPeriod(context));
	}
}
