/*
 * Drives ContactsList over a provider registered under the contacts authority with two entries,
 * and checks the listing, the saving of checked contacts as rules of the serchType match mode, and
 * sorting and searching. Setup matches the call log test: a fresh database, async tasks run
 * inline, and an idle main looper after creation.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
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

@RunWith(RobolectricTestRunner.class)
public class ContactsListTest {

	@Before
	public void setUp() throws Exception {
		// Clears the database singleton so no rule is left from an earlier test.
		FreshApp.database();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Bob is added before Alice, so a listed order of Alice, Bob shows that the list sorts
		// rather than keeping the provider's order.
		StandInProvider contacts = StandInProvider.register("com.android.contacts", "display_name", "data1");
		contacts.add("display_name", "Bob", "data1", "0322222222");
		contacts.add("display_name", "Alice", "data1", "0311111111");
	}

	private ContactsList open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsList.class).putExtra("serchType", 4);
		ContactsList activity = Robolectric.buildActivity(ContactsList.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static List<String> names(ContactsList activity) {
		// The list reuses the id callloglist, and each row's name is shown in R.id.name.
		ListView list = activity.findViewById(R.id.callloglist);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.name);
			names.add(name.getText().toString());
		}
		return names;
	}

	@Test
	public void savesCheckedContactsAsRulesOfItsType() {
		ContactsList activity = open();
		// The default order is Alice, then Bob.
		assertEquals(Arrays.asList("Alice", "Bob"), names(activity));

		((ListView) activity.findViewById(R.id.callloglist)).performItemClick(null, 1, 1);
		// Only position 1, Bob, was checked, so only Bob is saved.
		activity.findViewById(R.id.addBlockListButton).performClick();

		CallFilterDatabase db = CallFilterDatabase.getInstance(activity);
		BlockRule bob = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0322222222"));
		assertEquals("Bob", bob.getNumber());
		assertEquals(4, bob.getMatchMode());
		// Alice was not checked and gets no rule.
		assertNull(db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0311111111")));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sortsByNameAndSearchesByNamePrefix() {
		ContactsList activity = open();
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		shadowOf(activity).clickMenuItem(R.id.select_callloglist_order);
		// Item 1 puts Bob first and item 0 restores Alice first; these indexes differ from those
		// of CalllogList's dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Arrays.asList("Bob", "Alice"), names(activity));
		shadowOf(activity).clickMenuItem(R.id.select_callloglist_order);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(Arrays.asList("Alice", "Bob"), names(activity));

		activity.searchField.setText("bo");
		// Waits until the search button can be clicked again, when the filtered list has been
		// posted.
		FreshApp.search(activity.searchButton);
		// "bo" matches the start of "Bob" regardless of case, and Alice is filtered out.
		assertEquals(Arrays.asList("Bob"), names(activity));
	}
}
