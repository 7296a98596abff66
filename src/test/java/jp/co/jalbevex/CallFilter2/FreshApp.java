package jp.co.jalbevex.CallFilter2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

/** The app's process-wide state, made afresh for each test's own application, and its background searches. */
final class FreshApp {
	/** CallFilterDatabase is one instance per process and would outlive Robolectric's per-test files. */
	static CallFilterDatabase database() throws Exception {
		// The private static field is cleared by reflection, so the next getInstance opens a new
		// database.
		java.lang.reflect.Field instance = CallFilterDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Clears the static flag so a service started in an earlier test does not count as
		// running.
		CallFilterService.running = false;
		return CallFilterDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Clicks a list's search button, whose own thread posts the search back to the main looper and re-enables it. */
	static void search(View searchButton) {
		searchButton.performClick();
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		// Polls at most 100 times 100 ms, about 10 s; the button turning clickable again marks the
		// search done.
		for (int i = 0; i < 100 && !searchButton.isClickable(); i++) {
			looper.poll(100);
			looper.idle();
		}
	}
}
