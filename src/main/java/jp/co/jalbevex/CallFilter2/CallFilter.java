/*
 * Main screen activity. On creation it shows a license-agreement dialog whenever the stored
 * "License" preference is anything other than "3.1"; otherwise it opens the tutorial once. It then
 * mirrors the "enableUnknown" and "enableBlockList" preferences into two check boxes and attaches
 * listener classes to the check boxes and buttons. Two static helpers take the activity as an
 * argument: updateFilterService starts or stops CallFilterService from the same two preferences,
 * and addNumber saves a block rule and refreshes the block-list button label. The public static
 * blockCount is rewritten by updateBlockCount on every resume.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

public class CallFilter extends ActionBarActivity {

	static final String logTag = CallFilter.class.getSimpleName();
	final ContactProvider contactLookup = ContactProvider.getInstance();
	
	/**
	 * Reset to 0 in onCreate and overwritten by updateBlockCount. Being public static, it is
	 * shared by all instances and outlives any one activity.
	 */
	public static int blockCount;
	/**
	 * Called when the activity is first created. 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Becomes true only when the license dialog is shown, and it then suppresses the tutorial,
        // so the dialog and the tutorial never open on the same launch.
        boolean firstrun = false;
        
        //ライセンス処理
        CallFilterDatabase filterDatabase = CallFilterDatabase.getInstance(this);
        String license = filterDatabase.getPref("License", "No");
        if(!license.equals("3.1")){
        firstrun = true;
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(this, R.style.Theme));
        View view = inflater.inflate(R.layout.dlg_info, null);
        TextView textView = (TextView)view.findViewById(R.id.dialog_view);
        textView.setText(R.string.license_dialog_message);
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme));
        dlgBuilder.setTitle(R.string.license_dialog_title).setView(view).
                setPositiveButton(R.string.license_agreement_yes, new LicenseAcceptListener(this)).
                setNegativeButton(R.string.license_agreement_no, new ShowLicenseListener(this)).show();
        }
        
        SharedPreferences pref = getSharedPreferences("prefSetting", MODE_PRIVATE);
        pref.getLong("lct", 0);
        
        if (!firstrun && pref.getBoolean("HIDE_OVERVIEW", false) == false) {
        	// The flag is committed before the tutorial starts, so the tutorial opens at most once
        	// per "prefSetting" store, even if the user leaves it at once.
        	pref.edit().putBoolean("HIDE_OVERVIEW", true).commit();

        	Intent tutorialActivity = new Intent(getApplicationContext(), TutorialActivity.class);
        	startActivity(tutorialActivity);
        }
        
        // The zero is only provisional: onResume follows onCreate and replaces it with the
        // database count.
        blockCount = 0;
        
        final CheckBox unknownCheck = (CheckBox)findViewById(R.id.unknownCheck);
        final CheckBox blocklistCheck = (CheckBox)findViewById(R.id.blocklistCheck);
        
        // PreferencesストレージからUnknownとBlock listのステータスを取得
        String unknown = CallFilterDatabase.getInstance(this).getPref("enableUnknown", "false");
        String blocklist = CallFilterDatabase.getInstance(this).getPref("enableBlockList", "false");
        // Preferences hold the strings "true" or "false". Any other value, including the "false"
        // default used when the key is absent, counts as disabled.
        boolean unknownEnabled = unknown.equals("true");
        boolean blockListEnabled = blocklist.equals("true");
        
        // The saved state is restored before the listener is attached, so setting it here does not
        // fire UnknownCallToggleListener; the same order applies to the block-list box below.
        unknownCheck.setChecked(unknownEnabled);
        unknownCheck.setOnCheckedChangeListener(new UnknownCallToggleListener(this));
        blocklistCheck.setChecked(blockListEnabled);
        blocklistCheck.setOnCheckedChangeListener(new BlockListToggleListener(this));
        
        Button blockButton = (Button) findViewById(R.id.blockButton);
        blockButton.setOnClickListener(new OpenBlockListListener(this));
        
        Button historyButton = (Button) findViewById(R.id.historyButton);
        historyButton.setOnClickListener(new OpenBlockHistoryListener(this));
        
        Button addnumButton = (Button) findViewById(R.id.addnumButton);
        addnumButton.setOnClickListener(new AddLastCallListener(this));

	}
	
	// フィルタ設定に応じてCallFilterServiceを起動・停止
	static void updateFilterService(CallFilter filter) {
		CallFilterDatabase database = CallFilterDatabase.getInstance(filter);
		boolean unknownEnabled = database.getPref("enableUnknown", "false").equals("true");
		boolean blockListEnabled = database.getPref("enableBlockList", "false").equals("true");
		
		Intent telephonyService = new Intent(filter, CallFilterService.class);
		// The service runs while at least one filter is on and is stopped only when both are off.
		// CallReceiver uses a wider rule that also keeps it running for the secret-call feature.
		if (!blockListEnabled && !unknownEnabled) {
			filter.stopService(telephonyService);
		} else {
			filter.startService(telephonyService);
		}
	}
	
	@Override
	protected void onResume() {
		updateBlockCount();
		
		super.onResume();
	}
	
	/**
	 * Counts the rows returned by queryNonType4Blocks, closes the cursor at once, stores the count
	 * in blockCount and shows it on the block button. A null cursor counts as zero.
	 */
	final void updateBlockCount() {
		Cursor cursor = CallFilterDatabase.getInstance(getApplicationContext()).queryNonType4Blocks();
        int cnt;
        
        if (cursor != null) {
        	cnt = cursor.getCount();
        	cursor.close();
        	
        	CallFilter.blockCount = cnt;
        } else {
        	cnt = 0;
        	CallFilter.blockCount = 0;
        }
        
        Button blockButton = (Button)findViewById(R.id.blockButton);
        // The label is block_list_msg followed by the count in parentheses; for example, 5 rows
        // give "<block_list_msg>(5)".
        blockButton.setText(getString(R.string.block_list_msg) + "(" + cnt + ")");
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	
	

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return(super.onCreateOptionsMenu(menu));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	// The settings item is made visible every time the menu is prepared, whatever its state in
    	// the inflated menu resource.
    	menu.findItem(R.id.setting).setVisible(true);
    	
    	return super.onPrepareOptionsMenu(menu);
    }    
	
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		
	    // Each handled item opens one activity and returns true. Unknown items are passed to the
	    // superclass, whose result is returned.
	    switch (item.getItemId()) {
	    case R.id.setting:
	    	ret = true;
	    	Intent settingActivity = new Intent(this, Settings.class);
	    	startActivity(settingActivity);
	    	break;
	    case R.id.filterlist:
	    	ret = true;
	        Intent blockActivity = new Intent(this, BlockList.class);
	        startActivity(blockActivity);
	        break;
	    case R.id.blockhistory:
	    	ret = true;
	        Intent historyActivity = new Intent(this, BlockHistory.class);
	        startActivity(historyActivity);
	    	break;
	    case R.id.quickcall:
	    	ret = true;
	    	Intent quickActivity = new Intent(this, QuickCall.class);
	    	startActivity(quickActivity);
	    	break;
	      default:
	        ret = super.onOptionsItemSelected(item);
	        break;
	    }
	    
		return ret;
	  }

	// 名前が空なら連絡先から名前を補完してブロックリストに登録
	static void addNumber(CallFilter filter, String name, String number) {
		// A contact name is looked up only when no name is given and the number has no "/". For
		// example, "0312345678" with a blank name is looked up with its makePhoneNumberKey key; if
		// no contact matches, the rule is saved with an empty name.
		if (name.equals("") && !number.contains("/")) {
			String contactName = filter.contactLookup.getContactName(filter, number, CallFilterDatabase.makePhoneNumberKey(number));
			if (contactName != null) {
				name = contactName;
			}
		}
		
		// A return value of 2 from saveBlockEntry is treated as a duplicate entry; nothing is added
		// and the count is not refreshed.
		if (CallFilterDatabase.getInstance(filter).saveBlockEntry(new BlockRule(name, number, 0)) == 2) {
			Toast.makeText(filter, R.string.already_exist, Toast.LENGTH_LONG).show();
		} else {
			// The toast text is the number joined directly to the add_number string. Only this
			// success path refreshes the button count.
			Toast.makeText(filter, number + filter.getString(R.string.add_number), Toast.LENGTH_LONG).show();
			filter.updateBlockCount();
		}
	}

}
