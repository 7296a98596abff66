/*
 * Drives the CalllogList activity over a provider registered under "call_log" with four entries,
 * and checks which rows are listed, how checked rows become rules, and sorting and searching.
 * Async tasks run inline and the main looper is idled after creation, so the list is filled before
 * any assertion. The activity is opened with serchType 4, and the rules it saves take that match
 * mode.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalllogListTest {

	@Before
	public void setUp() throws Exception {
		// Clears the database singleton so rules from earlier tests are gone.
		FreshApp.database();
		// AsyncTasks run on the calling thread, so loading finishes within setup and the idle that
		// follows it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		StandInProvider log = StandInProvider.register("call_log", "name", "number", "date", "type");
		// In CallLog terms type 1 is incoming, 2 outgoing and 3 missed; only Alice and Bob are
		// listed, so Carol's outgoing row and Hidden's row with number -2 are left out.
		log.add("name", "Alice", "number", "0311111111", "date", 3000, "type", 1);
		log.add("name", "Bob", "number", "0322222222", "date", 1000, "type", 3);
		log.add("name", "Carol", "number", "0333333333", "date", 2000, "type", 2);
		log.add("name", "Hidden", "number", "-2", "date", 4000, "type", 1);
	}

	private CalllogList open() {
		// serchType 4 becomes the match mode of the saved rules, as the first test checks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalllogList.class).putExtra("serchType", 4);
		CalllogList activity = Robolectric.buildActivity(CalllogList.class, intent).setup().get();
		// Runs any posted list updates before the test looks at the list.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static List<String> names(CalllogList activity) {
		ListView list = activity.findViewById(R.id.callloglist);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row view from the adapter so the name shown in that row can be read.
			TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.calllog_name);
			names.add(name.getText().toString());
		}
		return names;
	}

	@Test
	public void savesCheckedIncomingCallsAsRulesOfItsType() {
		CallFilterDatabase db = CallFilterDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.saveBlockEntry(new BlockRule("Alice", "0311111111", 0));
		CalllogList activity = open();
		// The default order lists Alice before Bob.
		assertEquals(Arrays.asList("Alice", "Bob"), names(activity));

		ListView list = activity.findViewById(R.id.callloglist);
		// Both rows are checked by position; Alice is already a rule.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		// Adding saves Bob, reports Alice as already present and then closes the activity.
		activity.findViewById(R.id.addBlockListButton).performClick();

		BlockRule bob = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0322222222"));
		assertEquals("Bob", bob.getNumber());
		assertEquals(4, bob.getMatchMode());
		try (Cursor all = db.queryAllBlocks()) {
			// Alice's original rule and Bob's new one; the duplicate was not added again.
			assertEquals(2, all.getCount());
		}
		assertEquals(activity.getString(R.string.toast_number_already_exists), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sortsByNameAndSearchesByNamePrefix() {
		CalllogList activity = open();
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		shadowOf(activity).clickMenuItem(R.id.select_callloglist_order);
		// Item 2 of the order dialog puts Bob first, and item 1 then restores Alice first.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(Arrays.asList("Bob", "Alice"), names(activity));
		shadowOf(activity).clickMenuItem(R.id.select_callloglist_order);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Arrays.asList("Alice", "Bob"), names(activity));

		((EditText) activity.findViewById(R.id.searchEdit)).setText("bo");
		// FreshApp.search waits until the button can be clicked again, which is when the search
		// result has been posted.
		FreshApp.search(activity.searchButton);
		// "bo" matches the start of "Bob" regardless of case.
		assertEquals(Arrays.asList("Bob"), names(activity));
	}
}
