package jp.co.jalbevex.CallFilter2;

import org.robolectric.RuntimeEnvironment;

/** The app's process-wide state, made afresh for each test's own application. */
final class FreshApp {
	/** CallFilterDatabase is one instance per process and would outlive Robolectric's per-test files. */
	static CallFilterDatabase database() throws Exception {
		java.lang.reflect.Field instance = CallFilterDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		CallFilterService.running = false;
		return CallFilterDatabase.getInstance(RuntimeEnvironment.getApplication());
	}
}
