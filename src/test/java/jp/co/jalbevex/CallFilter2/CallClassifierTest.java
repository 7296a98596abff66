package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CallClassifier.classify's branches: calltype 1 asks about calls, 2 about SMS. */
@RunWith(RobolectricTestRunner.class)
public class CallClassifierTest {
	Application app;
	CallFilterDatabase db;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		db = FreshApp.database();
	}

	/**
	 * Every check here asks as a call (calltype 1); the SMS case below calls classify itself with
	 * 2.
	 */
	LookupResult classify(String number, boolean blockWithheld) {
		return new CallClassifier().classify(app, number, blockWithheld, db, 1);
	}

	@Test
	public void withheldNumbers() {
		for (String withheld : new String[] { null, "", "Private", "UNKNOWN" }) {
			LookupResult r = classify(withheld, true);
			assertTrue(withheld, r.matched);
			// matchType 1 with category 1 marks the withheld branch, which returns no rule.
			assertEquals(1, r.matchType);
			assertEquals(1, r.category);
			assertNull(r.rule);
			// With blockWithheld false the same callers fall through unmatched, so the option
			// alone decides.
			assertFalse(withheld, classify(withheld, false).matched);
		}
		// Three letters are not enough to count as withheld.
		assertEquals(0, classify("abc1234", true).category);
		assertFalse(classify("abc1234", true).matched);
	}

	@Test
	public void exactAndPlusNumbers() {
		// The stored separators do not matter: the rule's key is built from its digits only.
		db.saveBlockEntry(new BlockRule("Spam", "03-1234-5678", 0));
		BlockRule smsOnly = new BlockRule("Sms", "0398765432", 0);
		smsOnly.setFlags(2);
		db.saveBlockEntry(smsOnly);

		LookupResult r = classify("0312345678", false);
		assertTrue(r.matched);
		// matchType 2 is the exact-number branch; category is 0 here, against 2 for the "+" form
		// below.
		assertEquals(2, r.matchType);
		assertEquals(0, r.category);
		assertEquals("Spam", r.rule.getNumber());
		// The lookup ignores the first digit: the trunk 0 may be dropped.
		assertTrue(classify("312345678", false).matched);
		// A changed last digit misses, so this is not a loose match.
		assertFalse(classify("0312345679", false).matched);
		// A rule for SMS only does not match a call, but does match an SMS.
		assertFalse(classify("0398765432", false).matched);
		assertTrue(new CallClassifier().classify(app, "0398765432", false, db, 2).matched);

		// "+81 3 ..." drops its three leading characters and finds the domestic rule.
		r = classify("+81312345678", false);
		assertTrue(r.matched);
		assertEquals(2, r.matchType);
		assertEquals(2, r.category);
		// A "+" number is never withheld, letters or not.
		assertEquals(2, classify("+PRIVATE", true).category);
		assertFalse(classify("+PRIVATE", true).matched);
	}

	@Test
	public void startWithRuleMatchesTheNumbersBeginning() {
		db.saveBlockEntry(new BlockRule("Free dial", "0120", 1));

		LookupResult r = classify("0120-444-444", false);
		assertTrue(r.matched);
		// matchType 3 is the start-with branch: 0120 must begin the number, not sit inside it or
		// follow letters.
		assertEquals(3, r.matchType);
		assertEquals(1, r.rule.getMatchMode());
		assertFalse(classify("0312001200", false).matched);
		assertFalse(classify("Private0120", false).matched);
	}

	@Test
	public void notInContactsRuleSparesContacts() {
		// Only the number column is compared; a number found there leaves the rule unmatched and
		// returns no rule.
		StandInProvider contacts = StandInProvider.register("com.android.contacts", "display_name", "data1");
		contacts.add("display_name", "Alice", "data1", "0311112222");
		db.saveBlockEntry(new BlockRule("Not in contacts", "", 2));

		LookupResult r = classify("0399998888", false);
		assertTrue(r.matched);
		// matchType 4 comes from the rule of match mode 2.
		assertEquals(4, r.matchType);
		assertEquals(2, r.rule.getMatchMode());

		r = classify("0311112222", false);
		assertFalse(r.matched);
		assertNull(r.rule);
		// A withheld caller is left to the withheld option.
		assertFalse(classify("Private", false).matched);
	}
}
