/*
 * Robolectric tests of the block list screen, driven through its options menu, tap menus and input
 * dialogs: adding each kind of rule, refusing a duplicate number, searching, sorting, editing,
 * deleting and clearing, each checked against both the database and the names the list shows.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlockListTest {
	private CallFilterDatabase db;
	private BlockList list;

	@Before
	public void freshDatabase() throws Exception {
		db = FreshApp.database();
		// BlockSearchTask's background part runs at once; its result is posted to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void start() {
		list = Robolectric.buildActivity(BlockList.class).setup().get();
		// The options menu is built by hand so clickMenuItem can find its items, and idling the
		// looper delivers the first load.
		list.onCreateOptionsMenu(new RoboMenu(list));
		ShadowLooper.idleMainLooper();
	}

	private AlertDialog menu(int id) {
		shadowOf(list).clickMenuItem(id);
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static AlertDialog choose(AlertDialog dialog, int item) {
		shadowOf(dialog).clickOnItem(item);
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog dialog, String number, String name) {
		((EditText) dialog.findViewById(R.id.number_edit)).setText(number);
		if (name != null) {
			((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The names the list shows, top to bottom. */
	private List<String> shown() {
		ListView view = list.findViewById(R.id.blocklist);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Adapter items are BlockRecord objects, and the name shown is their name field.
			names.add(((BlockRecord) view.getAdapter().getItem(i)).name);
		}
		return names;
	}

	private AlertDialog clickRow(int position) {
		((ListView) list.findViewById(R.id.blocklist)).performItemClick(null, position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void addsNumberPrefixAndNotInContactsRefusingDuplicates() {
		start();
		// With no rules saved the empty view is shown.
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_list).getVisibility());
		// Add menu item 3 opens the number dialog; the stored key ignores the hyphens, and
		// getNumber returns the saved name, with match mode 0.
		ok(choose(menu(R.id.add_number), 3), "03-1234-5678", "Alice");
		BlockRule alice = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0312345678"));
		assertEquals("Alice", alice.getNumber());
		assertEquals(0, alice.getMatchMode());

		// The same digits under another name are refused with a toast.
		ok(choose(menu(R.id.add_number), 3), "0312345678", "Eve");
		assertEquals(list.getString(R.string.already_exist), ShadowToast.getTextOfLatestToast());

		// Item 2 adds a prefix rule; with no name typed it is stored under the label start
		// With..., in mode 1.
		ok(choose(menu(R.id.add_number), 2), "090", null);
		BlockRule prefix = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("090"));
		assertEquals(1, prefix.getMatchMode());
		assertEquals("start With...", prefix.getNumber());

		assertNull(db.getSpecialBlock());
		// Item 4 adds the not-in-contacts rule straight away, with no dialog.
		choose(menu(R.id.add_number), 4);
		assertEquals(2, db.getSpecialBlock().getMatchMode());
		// The not-in-contacts rule is listed last; once it exists the add menu no longer offers it.
		assertEquals(List.of("Alice", "start With...", list.getString(R.string.input_not_in_contacts)), shown());
		// The add menu had at least five items before, item 4 among them, and now has four.
		assertEquals(4, shadowOf(menu(R.id.add_number)).getItems().length);
		assertEquals(View.GONE, list.findViewById(R.id.empty_list).getVisibility());
	}

	@Test
	public void searchSortEditDeleteAndRemoveAll() {
		db.saveBlockEntry(new BlockRule("Carol", "0311111111", 0));
		db.saveBlockEntry(new BlockRule("not in contacts", "", 2));
		db.saveBlockEntry(new BlockRule("Alice", "0322222222", 0));
		db.saveBlockEntry(new BlockRule("start With...", "090", 1));
		db.saveBlockEntry(new BlockRule("Secret", "0333333333", 4));
		start();
		// The type 4 secret rule is left out, and the not-in-contacts rule comes last although it
		// was saved second.
		assertEquals(List.of("Carol", "Alice", "start With...", "not in contacts"), shown());

		// Search by name: case-insensitive prefix; hiding the search bar shows everything again.
		menu(R.id.search_blocklist);
		((EditText) list.findViewById(R.id.searchEdit)).setText("al");
		FreshApp.search(list.findViewById(R.id.searchButton));
		assertEquals(List.of("Alice"), shown());
		menu(R.id.search_blocklist);
		assertEquals(4, shown().size());

		// Sort choice 1 orders the named rules Alice, Carol, start With...; choice 2 gives start
		// With..., Carol, Alice; not in contacts stays last in both.
		choose(menu(R.id.select_blocklist_order), 1);
		assertEquals(List.of("Alice", "Carol", "start With...", "not in contacts"), shown());
		choose(menu(R.id.select_blocklist_order), 2);
		assertEquals(List.of("start With...", "Carol", "Alice", "not in contacts"), shown());

		// A number rule offers "edit number"; a prefix rule does not.
		assertEquals(2, shadowOf(clickRow(0)).getItems().length);
		// Under choice 2 row 1 is Carol, and item 2 of her tap menu edits the number, prefilled
		// with the stored one.
		AlertDialog edit = choose(clickRow(1), 2);
		assertEquals("0311111111", ((EditText) edit.findViewById(R.id.number_edit)).getText().toString());
		ok(edit, "0344444444", "Carol B");
		BlockRule carol = db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0344444444"));
		assertEquals("Carol B", carol.getNumber());
		assertNull(db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0311111111")));
		// After the edit the list is back in the order first shown, with Carol's new name.
		assertEquals(List.of("Carol B", "Alice", "start With...", "not in contacts"), shown());

		// Row 1 is now Alice; tap menu item 0 deletes her rule.
		choose(clickRow(1), 0);
		assertNull(db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0322222222")));
		assertEquals(List.of("Carol B", "start With...", "not in contacts"), shown());

		// Remove all asks for confirmation first; its positive button carries it out.
		AlertDialog confirm = menu(R.id.remove_all);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_list).getVisibility());
		// Only the secret-call number (type 4) is kept.
		assertNull(db.getSpecialBlock());
		assertNull(db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0344444444")));
		assertEquals(4, db.getBlockByNumberKey(CallFilterDatabase.makePhoneNumberKey("0333333333")).getMatchMode());
	}
}
