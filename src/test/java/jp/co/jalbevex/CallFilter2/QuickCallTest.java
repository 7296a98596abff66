/*
 * Checks that QuickCall labels a slot's button with the "dialN" pref and, on a click, starts
 * ACTION_CALL to that slot's "dialNNum" number. Slot one gets a different number, so the test
 * shows that slot two dials its own number and not slot one's.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickCallTest {

	@Test
	public void slotTwoCallsItsSavedNumber() throws Exception {
		CallFilterDatabase db = FreshApp.database();
		db.setPref("dial2", "Mother");
		db.setPref("dial2Num", "0312345678");
		db.setPref("dial1Num", "0399999999");

		QuickCall quick = Robolectric.buildActivity(QuickCall.class).setup().get();
		Button dial2 = quick.findViewById(R.id.dial2Button);
		assertEquals("Mother", dial2.getText().toString());
		dial2.performClick();
		Intent call = shadowOf(quick).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0312345678", call.getDataString());
	}
}
