/*
 * Robolectric tests of the block history screen: four log rows are inserted, then the call and SMS
 * tabs must list them newest first and act on rows through the tap menu and on all rows through
 * the options menu.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListAdapter;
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

@RunWith(RobolectricTestRunner.class)
public class BlockHistoryTest {
	private BlockHistory activity;

	@Before
	public void setUp() throws Exception {
		FreshApp.database();
		// AsyncTask background work runs at once on the calling thread, so loading finishes within
		// the looper idle that follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		CallFilterDatabase db = CallFilterDatabase.getInstance(RuntimeEnvironment.getApplication());
		// Arguments are call type, action type, block list id, name, number and message; type 1
		// rows go to the call tab, type 2 to the SMS tab.
		db.insertBlockLog(new BlockEntry2(1, 0, 0, "Alice", "03-1111-2222", null));
		db.insertBlockLog(new BlockEntry2(2, 0, 0, "", "0355556666", "hello"));
		db.insertBlockLog(new BlockEntry2(1, 1, 0, "Bob", "0333334444", null));
		// A self-sent SMS, which the SMS tab labels with the yourself string in place of a name.
		db.insertBlockLog(new BlockEntry2("Carol", "0377778888", "sent"));
		activity = Robolectric.buildActivity(BlockHistory.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> names(ListView list, int nameId) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
		}
		return names;
	}

	/** Taps a row, which opens its context menu, and picks the menu item with the given id. */
	private void contextAction(ListView list, int position, int itemId) {
		// Tab 0 holds the call list and tab 1 the SMS list; the one acted on is brought to the
		// front first.
		activity.tabHost.setCurrentTab(list == activity.callHistoryList ? 0 : 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position), position, position);
		// The tap menu appears as the latest alert dialog, its items being MenuItems that are
		// matched by id.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
				shadowOf(menu).clickOnItem(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsBothTabsAndActsFromTheContextMenu() {
		// Bob was inserted after Alice, so newest first puts him on top; the unnamed SMS shows its
		// number.
		assertEquals(Arrays.asList("Bob", "Alice"), names(activity.callHistoryList, R.id.blockhistory_call_name));
		assertEquals(Arrays.asList(activity.getString(R.string.yourself), "0355556666"),
				names(activity.smsHistoryList, R.id.blockhistory_sms_name));

		contextAction(activity.callHistoryList, 1, R.id.context_call_list);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Alice's stored number 03-1111-2222 is dialed without its hyphens.
		assertEquals("tel:0311112222", call.getDataString());

		StandInProvider sms = StandInProvider.register("sms", "address", "date", "read", "status", "type", "body");
		contextAction(activity.smsHistoryList, 1, R.id.context_move_to_inbox);
		assertEquals(1, sms.count("address = ? AND body = ? AND type = 1", "0355556666", "hello"));

		// Deleting Bob from the call tab leaves the SMS tab's two rows alone.
		contextAction(activity.callHistoryList, 0, R.id.context_remove_list);
		assertEquals(Arrays.asList("Alice"), names(activity.callHistoryList, R.id.blockhistory_call_name));
		assertEquals(2, activity.smsHistoryList.getAdapter().getCount());
	}

	@Test
	public void clearAllEmptiesBothTabs() {
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		shadowOf(activity).clickMenuItem(R.id.remove_all);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.callHistoryList.getAdapter().getCount());
		assertEquals(0, activity.smsHistoryList.getAdapter().getCount());
	}
}
