package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

/**
 * Lists the phone's contacts so the user can pick numbers to add to the block or secret list.
 */
public class ContactsList extends ActionBarActivity {
	ContactsAdapter adapter;
	/**
	 * Made with the activity object, so it posts to the thread that creates the activity.
	 */
	Handler handler = new Handler();
	/**
	 * Filled with ContactEntry objects by LoadContactsTask and the search.
	 */
	final List contacts = new ArrayList();
	/**
	 * One provider is taken when the activity object is created and kept for its life.
	 */
	final ContactProvider contactProvider = ContactProvider.getInstance();
	/**
	 * Search type of the saved rules: 0 for the block list, 4 for the secret list.
	 */
	int blockType = 0;
	/**
	 * Set in onCreate; null before it.
	 */
	EditText searchField;
	ImageButton searchButton;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		case R.id.select_callloglist_order:
			// SortDialogListener gets the index of the choice picked from
			// select_contactslist_order.
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme));
			dlgBuilder.setTitle(getString(R.string.select_order_dialog)).setItems(R.array.select_contactslist_order, new SortDialogListener(this)).show();
			break;
		default:
			// Other items go to the base activity, and its result is returned.
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The call-log picker's menu holds the same single sort item.
		final MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.callloglist, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The call-log picker's layout holds the same list, search field and buttons.
		setContentView(R.layout.callloglist);

		// Only an extra named "serchType" is read; without it the default of 0 stays.
		blockType = getIntent().getIntExtra("serchType", 0);

		ListView listView = (ListView)findViewById(R.id.callloglist);
		// The adapter is set before LoadContactsTask starts, so the list exists while the contacts
		// load.
		adapter = new ContactsAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));

		searchField = (EditText)findViewById(R.id.searchEdit);
		searchButton = (ImageButton)findViewById(R.id.searchButton);
		// Each listener gets this activity and works on its fields.
		searchButton.setOnClickListener(new SearchClickListener2(this));

		Button addButton = (Button)findViewById(R.id.addBlockListButton);
		addButton.setOnClickListener(new SaveSelectionListener(this));

		Button cancelButton = (Button)findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CloseClickListener(this));

		// The contacts are read by LoadContactsTask rather than in onCreate itself.
		new LoadContactsTask(this).execute();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for ids other than 0 unless the base class makes a dialog.
		Dialog dialog = null;

		switch (id) {
		// Dialog id 0 is the progress dialog shown while the contacts load or are searched.
		case 0:
			// The framework builds this dialog once for id 0 and reuses it each time dialog 0 is
			// shown again.
			ProgressDialog progressDialog = new ProgressDialog(this);
			dialog = progressDialog;

			progressDialog.setTitle(R.string.app_name);
			progressDialog.setMessage(getString(R.string.msg_load_data));

			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}
}
