/*
 * Decides whether secret-call blocking may run and nags about its trial. A stored PurchaseState
 * under "secret_call_monthly" unlocks the feature outright. Otherwise the trial lasts until one
 * day after either a fixed campaign end or the recorded first launch, whichever is later.
 * notifyTrialStatus posts at most one notice per 24 hours, and both of its notices use id 0, so a
 * new one replaces the old.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import jp.co.jalbevex.billing.PurchaseState;

// Class for managing trial period and save notification.
public final class SecretCallTrial {
	public static boolean isPurchased(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// -1 stands for no stored purchase state and is checked before PurchaseState.fromValue is
		// called.
		int valueInt = sp.getInt("secret_call_monthly", -1);
		if (valueInt != -1 && PurchaseState.fromValue(valueInt).equals(PurchaseState.PURCHASED)) {
			return true;
		} else {
			return false;
		}
	}
	private static final String SECRET_CALL_FIRST_LAUNCH_TIME_MILLIS = "SECRET_CALL_FIRST_LAUNCH_TIME_MILLIS";
	private static final String LAST_NOTIFY_TIME = "LAST_NOTIFY_TIME";

	static boolean isInTrialPeriod(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// If the first launch was never stored, the -1 default puts it before any real time, so
		// only the campaign and trial-end checks decide.
		long firstLaunchTimeMillis = sp.getLong(SECRET_CALL_FIRST_LAUNCH_TIME_MILLIS, -1l);

		long currentTimeMillis = System.currentTimeMillis();

		boolean ret = true;
		
		// A clock earlier than the recorded first launch ends the trial.
		if (currentTimeMillis < firstLaunchTimeMillis) {
			ret = false;
		} else if (currentTimeMillis < SecretCallTrial.getCampaignEndTime()) {
			ret = true;
		} else if (currentTimeMillis < SecretCallTrial.getTrialEndTime(context)) {
			ret = true;
		} else {
			ret = false;	
		}
		
		return ret;
	}

	public static long getTrialEndTime(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		long firstLaunchTimeMillis = sp.getLong(SECRET_CALL_FIRST_LAUNCH_TIME_MILLIS, -1l);

		long campaignEndTime = getCampaignEndTime();
		
		// Example: a first launch before the campaign end (or a missing one, stored as -1) gives
		// campaignEnd + 86400000 ms, one day. A later launch gives its own time plus one day.
		if (firstLaunchTimeMillis < campaignEndTime) {
			return campaignEndTime + 86400000l;
		} else {
			return firstLaunchTimeMillis + 86400000l;
		}
	}

	private static long getCampaignEndTime() {
		Calendar c = Calendar.getInstance();
		c.set(2012, 6, 31, 23, 59, 59);
		return c.getTime().getTime();
	}

	static Notification buildNotification(Context context, int tickerText, int contentTitle, int contentText) {
		Notification notification = new Notification(R.drawable.iconsecret, context.getString(tickerText), System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notice when it is tapped.
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		// intent when user push notification
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification.setLatestEventInfo(context, context.getString(contentTitle),
				context.getString(contentText), pendingIntent);
		return notification;
	}

	private static void saveLastNotifyTime(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putLong(LAST_NOTIFY_TIME, System.currentTimeMillis()).commit();
	}
	
	static void notifyTrialStatus(Context context) {
		if (isPurchased(context)) {
			return;
		}
		if (Settings.isDisableSecretCall(context)) {
			return;
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		long lastNotifyTime = sp.getLong(LAST_NOTIFY_TIME, -1l);

		// The -1 default makes the first check pass. After a notice is posted, the next one waits
		// 86400000 ms (24 hours), and no time is saved when nothing is posted.
		if (System.currentTimeMillis() >= lastNotifyTime + 86400000l) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			long timeLeft = getTrialEndTime(context) - System.currentTimeMillis();
			// A negative timeLeft means the trial is over, so the "does not work" notice is
			// posted. Within 14 days of the end, the trial reminder is posted instead.
			if (timeLeft < 0l) {
				notificationManager.notify(0, buildNotification(context, R.string.ticker_secret_call_does_not_work, R.string.ticker_secret_call_does_not_work, R.string.secret_call_does_not_work_reason));
				saveLastNotifyTime(context);
			} else if (timeLeft < 1209600000l /* 14 days */) {
				notificationManager.notify(0, buildNotification(context, R.string.ticker_trial, R.string.ticker_trial, R.string.notify_dismiss_after_purchase));
				saveLastNotifyTime(context);
			}
		}
	}
}
