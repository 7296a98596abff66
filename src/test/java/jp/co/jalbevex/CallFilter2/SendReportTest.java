/*
 * Drives the bug-report screen under Robolectric and checks the mail it hands off. Pressing send
 * with no problem chosen must only toast. Choosing a problem and pressing send must start an
 * ACTION_SEND intent. The intent's text carries the problem label, the stored previous incoming
 * number and what the block list holds for that number. The database and the "prevIncomingCall"
 * pref are seeded before each activity is built.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendReportTest {

	@Test
	public void sendButtonMailsTheReport() throws Exception {
		// The rule and the pref are written before the activity is built, so anything the activity
		// reads during setup already sees them.
		CallFilterDatabase db = FreshApp.database();
		db.saveBlockEntry(new BlockRule("Spam", "0311112222", 0));
		db.setPref("prevIncomingCall", "0311112222");
		SendReport report = Robolectric.buildActivity(SendReport.class).setup().get();

		// With no radio button chosen, the test expects the select_radio toast and an empty
		// started-activity queue.
		report.findViewById(R.id.BugReportButton).performClick();
		assertEquals(report.getString(R.string.select_radio), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(report).getNextStartedActivity());

		report.findViewById(R.id.RadioButton03).performClick();
		// Set straight on the activity's field rather than clicked, so only a change listener on
		// the box could react, not a click listener.
		report.regNumCheckBox.setChecked(true);
		report.findViewById(R.id.BugReportButton).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second call would
		// not return it again.
		Intent mail = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("problem:" + report.getString(R.string.RadioButton03)
				+ "\nPlease write details of the problem"));
		assertTrue(text, text.contains("\nprev Incoming Number:0311112222\n"));
		assertTrue(text, text.contains("\nblock list number:0311112222\n"));
		// The saved rule is listed as its number followed by colon-separated fields, on the line
		// after the heading.
		assertTrue(text, text.contains("\nFilter Number:\n0311112222:0:0:3:3\n"));
	}

	@Test
	public void reportTakesANumberOfFewDigitsBetweenSeparators() throws Exception {
		// No block rule is saved here, and the check box is left unchecked. The test expects the
		// number to be echoed verbatim and the block-list line to read " Not Find".
		FreshApp.database().setPref("prevIncomingCall", "(0) 1-2-3");
		SendReport report = Robolectric.buildActivity(SendReport.class).setup().get();

		report.findViewById(R.id.RadioButton03).performClick();
		report.findViewById(R.id.BugReportButton).performClick();
		String text = shadowOf(report).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("\nprev Incoming Number:(0) 1-2-3\nswitch"));
		assertTrue(text, text.contains("\nblock list number: Not Find\n"));
	}
}
