/*
 * Walks TutorialActivity and TutorialSecretActivity through their pages with the next and back
 * buttons. After each press it checks the currentLayout field and that the activity is still open.
 * It expects the activity to finish on "next" from the last page and on "back" from the first
 * page.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/** Presses the buttons in turn (true = next, false = back), checking the page shown after each. */
	private static void walk(TutorialActivity activity, Object... steps) {
		// steps holds pairs of a direction and an expected layout, so step n uses entries 2n and
		// 2n+1.
		for (int i = 0; i < steps.length; i += 2) {
			activity.findViewById((Boolean) steps[i] ? R.id.next : R.id.back).performClick();
			// The expected page is boxed as Integer in the Object array and unboxed for
			// assertEquals.
			assertEquals("step " + i / 2, (int) (Integer) steps[i + 1], activity.currentLayout);
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void tutorialPagesGoForthAndBackToTheEnd() {
		TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		assertEquals(R.layout.tutorial1, activity.currentLayout);
		// Pairs read as: next to tutorial2, back to tutorial1, then forward again to tutorial_faq
		// with one back step on the way.
		walk(activity, true, R.layout.tutorial2, false, R.layout.tutorial1, true, R.layout.tutorial2,
				true, R.layout.tutorial_faq, false, R.layout.tutorial2, true, R.layout.tutorial_faq);
		activity.findViewById(R.id.next).performClick();
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void secretTutorialPagesGoForthAndBackToTheEnd() {
		// The secret tutorial is held as a TutorialActivity, so the walk helper and currentLayout
		// apply to it unchanged.
		TutorialActivity activity = Robolectric.buildActivity(TutorialSecretActivity.class).setup().get();
		assertEquals(R.layout.tutorials1, activity.currentLayout);
		walk(activity, true, R.layout.tutorials2, false, R.layout.tutorials1, true, R.layout.tutorials2,
				true, R.layout.tutorials3, false, R.layout.tutorials2, true, R.layout.tutorials3,
				true, R.layout.tutorials_faq, false, R.layout.tutorials3, true, R.layout.tutorials_faq);
		activity.findViewById(R.id.next).performClick();
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(TutorialSecretActivity.class).setup().get();
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
