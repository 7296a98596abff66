/*
 * Edits the block list. Its rows come from BlockSearchTask, which search starts; search runs on
 * resume, on search intents, when the search bar closes and after a successful add. The options
 * menu offers clear-all behind a confirmation, add through a chooser dialog, a search-bar toggle
 * and a sort-order choice. onCreateDialog builds dialogs 1 to 4, whose listeners receive this
 * activity and their input fields. The static helpers addEntry and addNotInContacts store a
 * BlockRule through CallFilterDatabase for a given BlockList.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

/**
 * Blocklist Activity
 * ブロックリストアクティビティ
 */
public class BlockList extends ActionBarActivity {

    ListView blockListView;
    ImageButton searchButton;
    /**
     * Reset to an empty list by every call to search before the task runs.
     */
    ArrayList<BlockRecord> entries;
    Handler handler;

    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog calls this only the first time an id is shown; the Activity keeps and reuses
        // the dialog, so the listeners hold the same EditTexts each time it reappears.
        Dialog dialog = null;
        EditText nameEdit;
        EditText numberEdit;
        View layout;

        switch (id) {
            // Id 1 asks for a number and a name; OK hands both fields to
            // AddBlockNumberDialogListener.
            case 1: // number | name
            	LayoutInflater layoutinflater =
            		LayoutInflater.from(new ContextThemeWrapper(this, R.style.Theme));

                layout = layoutinflater.inflate(R.layout.input_number_dialog,
                        null);

                numberEdit = (EditText) layout
                        .findViewById(R.id.number_edit);
                nameEdit = (EditText) layout
                        .findViewById(R.id.name_edit);

                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
                        .setTitle(R.string.input_number_dialog).setView(layout)
                        .setPositiveButton(android.R.string.ok,
                                new AddBlockNumberDialogListener(this, numberEdit, nameEdit))
                        .setNegativeButton(android.R.string.cancel,
                                new ClearFieldsListener(this, numberEdit, nameEdit))
                        .create();
                break;

            // Ids 2 and 4 are choice lists built from different string arrays;
            // onOptionsItemSelected picks 4 only when getSpecialBlock returns non-null.
            case 2:

                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
                        .setTitle(R.string.choice_input_dialog)
                        .setItems(R.array.select_dialog_items,
                                new BlockListMenuListener(this))
                        .create();
                break;
            // Id 3 has a single field for a start-with prefix, which OK passes to
            // AddBlockNameDialogListener.
            case 3:
	        	LayoutInflater inflater =
	        		LayoutInflater.from(new ContextThemeWrapper(this, R.style.Theme));

	            layout = inflater.inflate(R.layout.input_numberonly_dialog, null);

	            numberEdit = (EditText) layout.findViewById(R.id.number_edit);

	            dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
	                    .setTitle(R.string.input_start_with).setView(layout)
	                    .setPositiveButton(android.R.string.ok,
	                            new AddBlockNameDialogListener(this, numberEdit))
	                    .setNegativeButton(android.R.string.cancel,
	                            new ClearInputListener2(this, numberEdit))
	                    .create();
                break;
            case 4:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
                .setTitle(R.string.choice_input_dialog)
                .setItems(R.array.select_dialog_items2,
                        new BlockListOptionsListener(this))
                .create();
                break;
            // Any other id yields a null dialog.
            default:
    			break;
        }

        return dialog;
    }

    /* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnStatus = true;

		switch (item.getItemId()) {
	        case R.id.remove_all:
	        	AlertDialog.Builder builder = new AlertDialog.Builder
	                (new ContextThemeWrapper(this, R.style.Theme));

	        	// ダイアログタイトル設定
	        	builder.setTitle(R.string.title_delete_all_blocklist_dialog);
	        	// メッセージ設定
	        	builder.setMessage(R.string.delete_all_blocklist_dialog);
	        	// -------------------------------------
	        	// OKボタンを押下した際の処理
	        	// -------------------------------------
	        	builder.setPositiveButton(R.string.delete_all_ok, new ClearBlockClickListener(this));
	        	// -------------------------------------
	        	// キャンセルボタンを押下した際の処理
	        	// -------------------------------------
	        	builder.setNegativeButton(R.string.delete_all_cancel, new DismissClickListener(this));

	        	builder.show();

	            break;
	        case R.id.add_number:
                // When getSpecialBlock returns null, chooser 2 is shown; otherwise chooser 4 with
                // the other item array.
                if (CallFilterDatabase.getInstance(this).getSpecialBlock() == null) {
                	this.showDialog(2);
                } else {
                	this.showDialog(4);
                }
	        	break;
	        case R.id.search_blocklist:
	        	LinearLayout searchLayout = (LinearLayout) findViewById(R.id.linearlayout_search);
	            // The search bar toggles. Hiding it reloads the unfiltered list; showing it clears
	            // and focuses the field, and the search itself is started from searchButton.
	            if (searchLayout.isShown()) {
	                searchLayout.setVisibility(View.GONE);
	                search(null, null);
	            } else {
	                searchLayout.setVisibility(View.VISIBLE);
	                final EditText input = (EditText) findViewById(R.id.searchEdit);
	                input.setText("");
	                input.requestFocus();
	            }
	        	break;
	        case R.id.select_blocklist_order:
	        	// The chosen order is handled by SortOrderClickListener, which gets this activity.
	        	String[] itemData = getResources().getStringArray(R.array.select_blocklist_order);

            	AlertDialog.Builder dialog = new AlertDialog.Builder(
            			new ContextThemeWrapper(this, R.style.Theme));
            	dialog.setTitle(getString(R.string.select_order_dialog));
            	dialog
            			.setItems(itemData, new SortOrderClickListener(this))
            			.show();
	        	break;
            default:
            	returnStatus = super.onOptionsItemSelected(item);
                break;
        }
		return returnStatus;
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.blocklist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocklist);

        blockListView = (ListView) findViewById(R.id.blocklist);
        blockListView.setOnItemClickListener(new BlockListItemClickListener(this));

        searchButton = (ImageButton) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new SearchClickListener3(this));

        Intent intent = getIntent();
        String action = intent.getAction();

        // A search intent, or a view intent whose flags are exactly FLAG_ACTIVITY_NEW_TASK, loads
        // the list here; any extra flag fails the == test.
        if (Intent.ACTION_SEARCH.equals(action)) {
            search(null, null);
        }
        if (Intent.ACTION_VIEW.equals(action) && intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
        	search(null, null);
        }
    }



	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded with no filter and the default order each time the activity
		// resumes, so it reflects changes made while it was paused.
		search(null, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A static entry point that reloads a given BlockList with no filter and no order.
	 */
	static void refreshList(BlockList list) {
		list.search(null, null);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.add_number);
 		// The add item is made visible on every menu preparation.
 		item.setVisible(true);
 		return super.onPrepareOptionsMenu(menu);
	}

    final void search(CharSequence text, String sortOrder) {
        // Runs asynchronously: entries is emptied at once, and BlockSearchTask receives the filter
        // text and sort order, with null meaning neither.
        entries = new ArrayList();
		new BlockSearchTask(this,
				sortOrder, text).execute();


    }

    // Adds a number (or a "start with" prefix) to the block list; a result of 2 means it already exists
    static void addEntry(BlockList list, String name, String number, boolean startWith) {
        // A start-with entry gets the fixed name "start With..." instead of the typed name. The
        // rule type is 1 for start-with and 0 for a plain number; addNotInContacts uses 2.
        String entryName = startWith ? "start With..." : name;
        CallFilterDatabase helper = CallFilterDatabase.getInstance(list);
        int type = startWith ? 1 : 0;
        // A return of 2 from saveBlockEntry means a duplicate: a toast is shown and the list is not
        // refreshed. Any other value triggers a refresh.
        if (helper.saveBlockEntry(new BlockRule(entryName, number, type)) == 2) {
            Toast.makeText(list, R.string.already_exist, Toast.LENGTH_LONG).show();
        } else {
            list.search(null, null);
        }
    }

    /**
     * Stores a type-2 rule with an empty number, named by the input_not_in_contacts string. The
     * return value is not checked and the list is not refreshed here.
     */
    static void addNotInContacts(BlockList list) {
        String label = list.getString(R.string.input_not_in_contacts);
        CallFilterDatabase.getInstance(list).saveBlockEntry(new BlockRule(label, "", 2));
    }
}
