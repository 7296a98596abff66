/*
 * Shows or hides the launcher entry for SecretLaunchActivity when the hide-icon preference
 * changes. True disables that component and false enables it. The change uses DONT_KILL_APP so
 * this app keeps running. Afterwards the background processes of the preferred launcher are killed
 * when LauncherUtil finds one.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.Preference;

final class HideIconChangeListener implements Preference.OnPreferenceChangeListener {
	final Settings settings;

	HideIconChangeListener(final Settings settings) {
		this.settings = settings;
	}

	public final boolean onPreferenceChange(Preference p, Object newValue) {
		// アイコン表示非表示を切り替える
		//
		// コンポーネント名を取得
		ComponentName componentName = null;
		// newValue is unboxed directly, so it must be a non-null Boolean here, even though the
		// later check allows null.
		if( (Boolean)newValue ) {
			final Context con =	settings.getApplicationContext();
			try {
				final PackageManager pkgMgr = con.getApplicationContext().getPackageManager();
				// The component name is built from this app's package plus
				// ".SecretLaunchActivity", so that activity must live in the app's own package.
				componentName = new ComponentName(con.getPackageName(),
			        con.getPackageName() + ".SecretLaunchActivity");
				pkgMgr.setComponentEnabledSetting(
			        componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
			        PackageManager.DONT_KILL_APP);
				ComponentName launcher = LauncherUtil.findPreferredLauncher(con);
		        if(launcher != null) {
		        	 ActivityManager am = (ActivityManager) con.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		        	 // Only background processes are killed, and only for the launcher package
		        	 // LauncherUtil returns.
		        	 am.killBackgroundProcesses(launcher.getPackageName());
		        }
			} catch (Exception e) {

			}
		} else {

			final Context con =	settings.getApplicationContext();

			try {
				final PackageManager pkgMgr = con.getApplicationContext().getPackageManager();
				componentName = new ComponentName(con.getPackageName(),
			        con.getPackageName() + ".SecretLaunchActivity");
				// This branch mirrors the one above but sets COMPONENT_ENABLED_STATE_ENABLED to
				// bring the entry back.
				pkgMgr.setComponentEnabledSetting(
			        componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
			        PackageManager.DONT_KILL_APP);
				ComponentName launcher = LauncherUtil.findPreferredLauncher(con);
		        if(launcher != null) {
		        	 ActivityManager am = (ActivityManager) con.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		        	 am.killBackgroundProcesses(launcher.getPackageName());
		        }
			} catch (Exception e) {

			}
		}

		// The caution dialog appears only when hiding is switched on, not when the icon is
		// restored.
		if(newValue != null && (Boolean)newValue){
			Settings.showInfoDialog(settings, R.string.caution, R.string.hideicon_explain);
		}

		// Returning true lets the preference store the new value even when the component change
		// threw and was swallowed.
		return true;
	}
}
