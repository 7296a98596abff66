/*
 * Robolectric tests of the call analysis screen: three block rules and one contact are set up,
 * then for a chosen last caller the screen must name the rule that blocked it and give the advice
 * that fits each question.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalysisCallTest {
	private CallFilterDatabase db;

	@Before
	public void setUp() throws Exception {
		db = FreshApp.database();
		// Rules take name, number and match mode: mode 0 is an exact number, 1 a prefix, 2 any
		// caller missing from the contacts.
		db.saveBlockEntry(new BlockRule("Spam", "0311112222", 0));
		db.saveBlockEntry(new BlockRule("Free dial", "0120", 1));
		db.saveBlockEntry(new BlockRule("", "", 2));
		StandInProvider.register("com.android.contacts", "display_name", "data1")
				.add("display_name", "Alice", "data1", "0399998888");
	}

	/** Opens the analysis for the given last caller and checks the given radio button. */
	private AnalysisCall analyse(String number, int radioId) {
		db.setPref("prevIncomingCall", number);
		AnalysisCall activity = Robolectric.buildActivity(AnalysisCall.class).setup().get();
		((RadioButton) activity.findViewById(radioId)).performClick();
		// Runs posted main-thread work so the screen's answer is on view before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(number, text(activity, R.id.AnalysisIncomingNum));
		return activity;
	}

	private static String text(AnalysisCall activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void namesTheRuleThatBlockedTheLastCaller() {
		// Each number hits a different rule: 0311112222 exactly, 0120123456 by the 0120 prefix,
		// and 0355556666 only because no contact has it.
		String[] numbers = { "0311112222", "0120123456", "0355556666" };
		int[] rules = { R.string.analysys_blockby_number, R.string.analysys_blockby_startwith,
				R.string.analysys_blockby_notincontacts };
		for (int i = 0; i < numbers.length; i++) {
			AnalysisCall activity = analyse(numbers[i], R.id.AnalysisRadio01);
			assertEquals("Blocked", text(activity, R.id.AnalysisFilterResut));
			assertEquals(numbers[i], activity.getString(rules[i]), text(activity, R.id.AnalysisBlockedBy));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.AnalysisBlocked).getVisibility());
		}

		AnalysisCall contact = analyse("0399998888", R.id.AnalysisRadio01);
		assertEquals("Not Blocked", text(contact, R.id.AnalysisFilterResut));
		assertEquals(View.INVISIBLE, contact.findViewById(R.id.AnalysisBlocked).getVisibility());
		assertEquals(contact.getString(R.string.analysys_advice_checkbox1), text(contact, R.id.AdviceMessage));
	}

	@Test
	public void voicemailAdviceFollowsTheEndCallOption() {
		AnalysisCall blocked = analyse("0311112222", R.id.AnalysisRadio02);
		assertEquals(blocked.getString(R.string.analysys_advice_voicemail_option), text(blocked, R.id.AdviceMessage));
		// With the end-call option on, the same blocked caller gets the normal voicemail advice
		// instead.
		PreferenceManager.getDefaultSharedPreferences(blocked).edit().putBoolean("endcall_option", true).commit();
		AnalysisCall hungUp = analyse("0311112222", R.id.AnalysisRadio02);
		assertEquals(hungUp.getString(R.string.analysys_advice_voicemail_normal), text(hungUp, R.id.AdviceMessage));
		// The contact's number is not blocked, so it gets the not-blocked advice.
		AnalysisCall rang = analyse("0399998888", R.id.AnalysisRadio02);
		assertEquals(rang.getString(R.string.analysys_advice_voicemail_notblock), text(rang, R.id.AdviceMessage));
	}
}
