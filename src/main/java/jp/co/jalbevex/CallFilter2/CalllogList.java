/*
 * Activity that lists call-log rows in a ListView backed by CalllogAdapter, with listener classes
 * attached to list item clicks, the search button, the add button and the cancel button. The
 * initial load runs in a LoadCallLogTask started at the end of onCreate, and dialog id 0 is a
 * progress dialog with a loading message. The options menu opens a sort-order picker handled by
 * SortOrderListener. The static loadCallLog performs the query for a given name prefix and sort
 * order.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

public class CalllogList extends ActionBarActivity{
	 CalllogAdapter adapter;
	 /**
	  * Created during activity construction on the main thread, so anything posted to it runs on
	  * the UI thread.
	  */
	 Handler uiHandler = new Handler();
	 /**
	  * Filled with CallLogEntry objects by loadCallLog.
	  */
	 final List<CallLogEntry> entries = new ArrayList<>();
	 /**
	  * Defaults to 0 and is replaced in onStart from the extra keyed "serchType". An intent using
	  * any other key leaves it at 0.
	  */
	 int searchType = 0;
	 private ListView listView;
	 ImageButton searchButton;

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	 		boolean ret = true;
	 		
	 	    switch (item.getItemId()) {
	 	    case R.id.select_callloglist_order:
				String[] items = getResources().getStringArray(R.array.select_callloglist_order);
				
				AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme));
				// The choices come from the select_callloglist_order array, and SortOrderListener
				// receives the selected index.
				dlgBuilder.setTitle(getString(R.string.select_order_dialog)).setItems(items, new SortOrderListener(this)).show();
	 	    	break;
	 	    default:
	 	        ret = super.onOptionsItemSelected(item);
	 	        break;
	 	    }
	 	    
	 		return ret;
	 	  }
	 
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        final MenuInflater menuInflater = getMenuInflater();
	        menuInflater.inflate(R.menu.callloglist, menu);
	        return super.onCreateOptionsMenu(menu);
	    }
	 
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.callloglist);
	        
	        listView = (ListView)findViewById(R.id.callloglist);
	        adapter = new CalllogAdapter(this, this);
	        listView.setAdapter(adapter);
	        listView.setOnItemClickListener(new CheckToggleListener(this));
	        
	        searchButton = (ImageButton)findViewById(R.id.searchButton);
	        searchButton.setOnClickListener(new SearchClickListener(this));
	        
	        Button addButton = (Button) findViewById(R.id.addBlockListButton);
	        addButton.setOnClickListener(new SaveSelectedListener(this));
	        
	        Button cancelButton = (Button)findViewById(R.id.cancelButton);
	        cancelButton.setOnClickListener(new CancelListener(this));
	        
	     
	        
	        // Started only after the list, adapter and buttons exist, so the task finds them
	        // ready.
	        LoadCallLogTask loadCallLogTask = new LoadCallLogTask(CalllogList.this);
	        loadCallLogTask.execute();
	        
	    }
	 
	 @Override
	 protected void onStart() {
		super.onStart();
	 
		if (getIntent() != null && getIntent().hasExtra("serchType")) {
			searchType = getIntent().getIntExtra("serchType", 0);
		}
	 }
	    
	    @Override
	    protected Dialog onCreateDialog(int id) {
	    	Dialog dialog = null;

	    	switch (id){
	    	case 0:
	    		// Built on the first showDialog(0); Activity then reuses the managed dialog on
	    		// later calls.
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
	    
	    @Override
	    protected void onResume(){
	 	   // The list regains focus on every resume.
	 	   listView.requestFocus();

	 	   super.onResume();
	    }
	    
	    // 発信以外の通話履歴を名前の前方一致で取得
	    static List loadCallLog(CalllogList activity, CharSequence query, String order) {
	    	List callLogEntries = new ArrayList();
	    	
	    	String where;
	    	String[] selectionArgs;
	    	if (query != null) {
	    		where = "UPPER(name) GLOB ?";
	    		// A query becomes an uppercase GLOB prefix; for example, "tan" gives "TAN*", which
	    		// matches names starting with "Tan" in any case. "*" or "?" typed in the query act
	    		// as wildcards, and a null query returns every row.
	    		selectionArgs = new String[] { query.toString().toUpperCase() + "*" };
	    	} else {
	    		selectionArgs = null;
	    		where = null;
	    	}
	    	
	    	// Newest calls come first unless a sort order is given.
	    	String sortOrder = order == null ? "date DESC" : order;
	    	Cursor cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, where, selectionArgs, sortOrder);
	    	if (cursor != null) {
	    		int colidxName = cursor.getColumnIndex("name");
	    		int colidxNumber = cursor.getColumnIndex("number");
	    		int colidxDate = cursor.getColumnIndex("date");
	    		int colidxType = cursor.getColumnIndex("type");
	    		
	    		if (cursor.moveToFirst()) {
	    			do {
	    				String name = cursor.getString(colidxName);
	    				String number = cursor.getString(colidxNumber);
	    				long date = cursor.getLong(colidxDate);
	    				
	    				// Outgoing calls are skipped, as are rows whose number is "-1", "-2" or "-3".
	    				if (cursor.getInt(colidxType) != CallLog.Calls.OUTGOING_TYPE && !number.equals("-1") && !number.equals("-2")
	    						&& !number.equals("-3")) {
	    					callLogEntries.add(new CallLogEntry(name, number, date));
	    				}
	    			} while (cursor.moveToNext());
	    		}
	    		
	    		cursor.close();
	    	}
	    	
	    	// The raw-typed list holds CallLogEntry objects in cursor order and is empty when the
	    	// cursor is null or has no rows.
	    	return callLogEntries;
	    }
	    
}
