/*
 * Lists blocked calls and blocked SMS in two tabs. onCreate builds the tabs, wires click and
 * context-menu handling for both lists and starts BlockHistoryLoadTask. loadHistory reads the two
 * logs from CallFilterDatabase into callHistoryItems and smsHistoryItems as BlockEntry2 objects.
 * Context-menu actions look up entries by the row's position in those lists, and a delete reloads
 * everything through a new load task. The options menu offers clear-all behind a confirmation
 * dialog, plus a manual refresh.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

public class BlockHistory extends ActionBarActivity {

    /**
     * Static, so the icons are shared by all instances; they are loaded again in every onCreate
     * and stay null before the first one.
     */
    private static Drawable missedCallIcon;
    private static Drawable failedSmsIcon;
    TabHost tabHost;
    ListView callHistoryList;
    ListView smsHistoryList;
    /**
     * Raw lists of BlockEntry2 that loadHistory replaces wholesale; the context menu casts the
     * element found at the clicked row position.
     */
    ArrayList callHistoryItems;
    ArrayList smsHistoryItems;
    protected boolean firstLoad = true;

    /**
     * Removes the whole block log in one call; this method does not reload the screen.
     */
    protected void clearHistory() {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        helper.clearBlockLog();
    }

    protected void deleteEntry(int id) {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        helper.deleteBlockLog(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnStatus = true;
        switch (item.getItemId()) {
            case R.id.remove_all:
            	// Nothing is deleted until the positive button is pressed; the dialog is themed
            	// through a ContextThemeWrapper around this activity.
            	AlertDialog.Builder builder = new AlertDialog.Builder
                (new ContextThemeWrapper(this, R.style.Theme));
	        	// ダイアログタイトル設定
	        	builder.setTitle(R.string.title_delete_all_blocklist_dialog);
	        	// メッセージ設定
	        	builder.setMessage(R.string.delete_all_blockhistory_dialog);
	        	// -------------------------------------
	        	// OKボタンを押下した際の処理
	        	// -------------------------------------
	        	builder.setPositiveButton(R.string.delete_all_ok, new ClearHistoryListener(this));
	        	// -------------------------------------
	        	// キャンセルボタンを押下した際の処理
	        	// -------------------------------------
	        	builder.setNegativeButton(R.string.delete_all_cancel,  new BlockHistoryClickListener(this));
	
	        	builder.show();
                break;
            case R.id.refresh_history:
                // Refresh reloads both lists off the UI thread through BlockHistoryLoadTask.
                new BlockHistoryLoadTask(this).execute();
            	break;
            default:
                // Items this activity does not handle fall through to the base class, which
                // decides the returned flag.
                returnStatus = super.onOptionsItemSelected(item);
                break;
        }
        return returnStatus;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.blockhistory, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blockhistory);

        missedCallIcon = getResources().getDrawable(R.drawable.stat_notify_missed_call25);
        failedSmsIcon = getResources().getDrawable(
                R.drawable.stat_notify_sms_failed25);
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must be called before addTab when the TabHost is found by id rather than hosted
        // by a TabActivity.
        tabHost.setup();

        TabSpec tabSpec;

        // The tab tags "Call" and "SMS" map to the tab1 and tab2 content views, which hold the two
        // lists.
        tabSpec = tabHost.newTabSpec("Call").setIndicator("Call")
                .setContent(R.id.tab1);
        tabHost.addTab(tabSpec);
        tabSpec = tabHost.newTabSpec("SMS").setIndicator("SMS")
                .setContent(R.id.tab2);
        tabHost.addTab(tabSpec);

        //タブの高さを修正
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Below API 11 (Honeycomb), both tab indicators get a fixed height from the tabHeight
            // dimension; later versions keep the default height.
            tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.tabHeight);
            tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.tabHeight);
        }

        callHistoryList = (ListView) findViewById(R.id.callhistory);
        smsHistoryList = (ListView) findViewById(R.id.smshistory);
        // Registering a list makes a long press on it call onCreateContextMenu with that list as
        // v.
        registerForContextMenu(callHistoryList);
        callHistoryList.setOnItemClickListener(new BlockHistoryItemClickListener(this));
        registerForContextMenu(smsHistoryList);
        smsHistoryList.setOnItemClickListener(new BlockHistoryItemClickHandler(this));
        // The first load runs through the same task that the refresh menu item uses.
        new BlockHistoryLoadTask(this).execute();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Views other than the two lists get an empty context menu.
        if (v == callHistoryList) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.context_block_call_history, menu);
	        menu.setHeaderTitle(R.string.select_action);
        } else if (v == smsHistoryList) {
        	 MenuInflater inflater = getMenuInflater();
 	        inflater.inflate(R.menu.context_block_sms_history, menu);
 	        menu.setHeaderTitle(R.string.select_action);
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

        // The menu info carries the adapter position and the row view; the row's parent shows
        // which list was long-pressed, because both lists share this handler.
        int clickPos = info.position;
        ViewParent clickView = info.targetView.getParent();

        if (clickView == callHistoryList) {
        	switch (item.getItemId()) {
        		case R.id.context_remove_list:
        	        // The position indexes callHistoryItems directly, so this depends on the rows
        	        // being in the same order as that list.
        	        int entryId = ((BlockEntry2)callHistoryItems.get(clickPos)).getId();
              deleteEntry(entryId);
	                // After a delete, the whole history is reloaded rather than one row being
	                // removed.
	                new BlockHistoryLoadTask(this).execute();
        			break;
        		case R.id.context_call_list:
        			String number = ((BlockEntry2)callHistoryItems.get(clickPos)).getPhoneNumber();
        	        // Hyphens are stripped before the tel: URI is built; ACTION_CALL places the
        	        // call at once instead of opening the dialer.
        	        number = number.replace("-", "");
        	        android.net.Uri uri = android.net.Uri.parse("tel:" + number);
        			Intent intent = new Intent(Intent.ACTION_CALL, uri);
        			startActivity(intent);
        			break;
        		default:
        	}
        } else if (clickView == smsHistoryList) {
        	switch (item.getItemId()) {
    		case R.id.context_remove_list:
    	         int entryId = ((BlockEntry2)smsHistoryItems.get(clickPos)).getId();
    	            deleteEntry(entryId);
                new BlockHistoryLoadTask(this).execute();
    			break;
    		case R.id.context_move_to_inbox:
                String number = ((BlockEntry2)smsHistoryItems.get(clickPos)).getPhoneNumber();
                long date = ((BlockEntry2)smsHistoryItems.get(clickPos)).getDate().getTime();
                String body = ((BlockEntry2)smsHistoryItems.get(clickPos)).getMessage();

        		ContentValues value = new ContentValues();
        		value.put("address", number);
        		value.put("date", date);
        		value.put("read", 1);
        		value.put("status", -1);
        		value.put("type", 1);
        		value.put("body", body);
        		getContentResolver().insert(Uri.parse("content://sms"), value);
    			break;
    		default:
    	}
        }
        // Every path ends here, so the returned handled flag always comes from the base class.
        return super.onContextItemSelected(item);
    }

    protected Cursor queryCallHistory() {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        // Log type 1 holds calls and type 2 holds SMS; "_id DESC" puts the highest ids first.
        Cursor cursor = helper.queryBlockLog(1, "_id DESC");
        return cursor;
    }

    protected Cursor querySmsHistory() {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        Cursor cursor = helper.queryBlockLog(2, "_id DESC");
        return cursor;
    }

    /**
     * Runs the two queries one after the other and replaces both item lists. The method is final,
     * so subclasses can only change the protected query methods.
     */
    final protected void loadHistory() {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        // update_at is stored as text and parsed with this pattern. A value that does not fit
        // leaves the entry's date null instead of dropping the row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Cursor cursor = queryCallHistory();
        callHistoryItems = new ArrayList();

        // A null cursor leaves the list empty instead of failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int idIndex = cursor.getColumnIndex("_id");
                final int callTypeIndex = cursor.getColumnIndex("block_call");
                final int actionTypeIndex = cursor.getColumnIndex("action_type");
                final int blockListIdIndex = cursor.getColumnIndex("block_list_id");
                final int personIdIndex = cursor.getColumnIndex("person_id");
                final int personNameIndex = cursor.getColumnIndex("person_name");
                final int phoneNumberIndex = cursor.getColumnIndex("phone_number");
                final int messageIndex = cursor.getColumnIndex("msm_message");
                final int updateAtIndex = cursor.getColumnIndex("update_at") ;
                final int id = cursor.getInt(idIndex);
                final int callType	= cursor.getInt(callTypeIndex);
                final int actionType	= cursor.getInt(actionTypeIndex);
                final int blockListId	= cursor.getInt(blockListIdIndex);
                final int personId	= cursor.getInt(personIdIndex);
                final String personName = cursor.getString(personNameIndex);
                final String phoneNumber = cursor.getString(phoneNumberIndex);
                final String message = cursor.getString(messageIndex);
                Date date;
                try{
                    date = sdf.parse(cursor.getString(updateAtIndex));
                } catch ( ParseException e ) {
                    e.printStackTrace();
                    date = null;
                }

                // Call entries use the constructor without an SMS type; the SMS loop below passes
                // sms_sr_type as a tenth argument.
                BlockEntry2 item = new BlockEntry2(id, date, callType, actionType, blockListId, personId, personName, phoneNumber, message);
                callHistoryItems.add(item);
            }
            // The cursor is closed before the variable is reused for the SMS query.
            cursor.close();
        }

        cursor = querySmsHistory();
        smsHistoryItems = new ArrayList();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int idIndex = cursor.getColumnIndex("_id");
                final int callTypeIndex = cursor.getColumnIndex("block_call");
                final int actionTypeIndex = cursor.getColumnIndex("action_type");
                final int blockListIdIndex = cursor.getColumnIndex("block_list_id");
                final int personIdIndex = cursor.getColumnIndex("person_id");
                final int personNameIndex = cursor.getColumnIndex("person_name");
                final int phoneNumberIndex = cursor.getColumnIndex("phone_number");
                final int messageIndex = cursor.getColumnIndex("msm_message");
                final int smsSrTypeIndex = cursor.getColumnIndex("sms_sr_type");
                final int updateAtIndex = cursor.getColumnIndex("update_at") ;
                final int id = cursor.getInt(idIndex);
                final int callType	= cursor.getInt(callTypeIndex);
                final int actionType	= cursor.getInt(actionTypeIndex);
                final int blockListId	= cursor.getInt(blockListIdIndex);
                final int personId	= cursor.getInt(personIdIndex);
                final String personName = cursor.getString(personNameIndex);
                final String phoneNumber = cursor.getString(phoneNumberIndex);
                final String message = cursor.getString(messageIndex);
                final int smsSrType = cursor.getInt(smsSrTypeIndex);
                Date date;
                try{
                    date = sdf.parse(cursor.getString(updateAtIndex));
                } catch ( ParseException e ) {
                    e.printStackTrace();
                    date = null;
                }

                BlockEntry2 item = new BlockEntry2(id, date, callType, actionType, blockListId, personId, personName, phoneNumber, message, smsSrType);
                smsHistoryItems.add(item);
            }
            cursor.close();
        }
    }
}
