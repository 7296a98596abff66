/*
 * Builds a support email from device and app diagnostics and hands it to a send-capable app.
 * onCreate wires the radio group to TroubleMessageListener and the send button to
 * SendReportClickListener, giving both this activity. sendReport reads saved preferences and block
 * rules from CallFilterDatabase, then adds device details. For most report types it also adds
 * block diagnostics, plus the process list and registered numbers when their checkboxes are
 * ticked. The text becomes the body of an ACTION_SEND intent.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.ActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

/**
 * レポート送信画面Activity
 */
public class SendReport extends ActionBarActivity {

    /**
     * These are read only in sendReport, where each one decides whether its own section is added.
     */
    CheckBox processCheckBox;
    CheckBox regNumCheckBox;

    /**
     * Activity初期化時の処理を記述するメソッド
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //レイアウトをセットする
        setContentView(R.layout.sendreport);

        processCheckBox = (CheckBox) findViewById(R.id.CheckSendProcess);
        regNumCheckBox  = (CheckBox) findViewById(R.id.CheckSendRegNum);

        // ラジオボタン
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
        radioGroup.setOnCheckedChangeListener(new TroubleMessageListener(this));

        Button pushButton = (Button) findViewById(R.id.BugReportButton);
        pushButton.setOnClickListener(new SendReportClickListener(this));
    }

    /**
     * 端末情報・設定情報を本文にしたメール送信画面を起動する
     */
    void sendReport(int typeId, String problem) {
        CallFilterDatabase db = CallFilterDatabase.getInstance(getApplicationContext());
        // The second argument is what the report shows for a preference that has never been set.
        String enableUnknown = db.getPref("enableUnknown", "false");
        String enableBlockList = db.getPref("enableBlockList", "false");
        String prevIncomingCall = db.getPref("prevIncomingCall", "No Set");
        String prevBlocking = db.getPref("prevBlocking", "false");
        String prevException = db.getPref("prevException", "No");
        String prefKeyValues = db.getAllPrefs();
        String blockOption = Settings.isEndCallOption(getApplicationContext()) ? "true" : "false";
        StringBuilder builder = new StringBuilder();
        // RadioButton04 gets only the problem text and a prompt, with no "problem:" prefix; other
        // types get the prefix, and RadioButton03 also adds a prompt for details.
        if (typeId == R.id.RadioButton04) {
            builder.append(problem);
            builder.append("\nPlease your message\n\n\n");
        } else {
            builder.append("problem:" + problem);
            if (typeId == R.id.RadioButton03) {
                builder.append("\nPlease write details of the problem\n\n\n");
            }
        }
        builder.append("\nos:" + Build.VERSION.RELEASE);
        builder.append("\nmodel:" + Build.MODEL);
        // Adds the locale's country code and language name, e.g. "US(English)".
        builder.append("\ncountry:" + getResources().getConfiguration().locale.getCountry() + "("
                + getResources().getConfiguration().locale.getDisplayLanguage() + ")");
        // The whole diagnostic block is skipped for RadioButton04, so that mail holds only the
        // message and the device lines.
        if (typeId != R.id.RadioButton04) {
            builder.append("\nprev Incoming Number:" + prevIncomingCall);
            builder.append("\nswitch Unknown call:" + enableUnknown);
            builder.append("\nswitch Spcified call:" + enableBlockList);
            builder.append("\nblocklist count:" + CallFilter.blockCount);
            builder.append("\nprev blocking:" + prevBlocking);
            builder.append("\nblock option:" + blockOption);
            // Numbers of 6 chars or fewer are skipped; the lookup below takes the first 5 chars of
            // the reversed key (all of a shorter one), e.g. "0312345678" looks up "87654".
            if (prevIncomingCall.length() > 6) {
                String normalized = CallFilterDatabase.makePhoneNumberKey(prevIncomingCall);
                BlockRule entry = db.getBlockByKeyAndCallType(normalized.substring(0, Math.min(5, normalized.length())), 1);
                if (entry != null) {
                    builder.append("\nblock list number:" + entry.getName());
                } else {
                    builder.append("\nblock list number: Not Find");
                }
                // The suffix lookup uses the whole key, while the lookup above uses at most its
                // first 5 characters.
                builder.append("\n  startWith:" + (db.findBlockBySuffix(normalized, 1) != null));
            }
            // The not-in-contacts line appears only when CallFilter.blockCount is above zero.
            if (CallFilter.blockCount > 0) {
                builder.append("\n  NotInContacts:" + (db.getSpecialBlock() != null));
            }
            builder.append("\nprevException:" + prevException);
            builder.append("\nprefKeyValues:" + prefKeyValues);
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            // Integer division turns bytes into whole megabytes, e.g. 1610612736 bytes gives
            // 1536MB.
            builder.append("\nAvailMem:" + info.availMem / 1024L / 1024L + "MB\n");
            if (processCheckBox.isChecked()) {
                builder.append("\nRunningProcess:");
                for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                    builder.append("\n" + process.processName);
                }
            }
            if (regNumCheckBox.isChecked()) {
                builder.append("\n\nFilter Number:\n");
                // Each row becomes number:searchtype:action_type:block_call:block_call_log on its
                // own line, and the cursor is closed after the last row.
                Cursor cursor = db.queryAllBlocks();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(cursor.getColumnIndex("phone_number"));
                        int searchType = cursor.getInt(cursor.getColumnIndex("searchtype"));
                        int actionType = cursor.getInt(cursor.getColumnIndex("action_type"));
                        int blockCall = cursor.getInt(cursor.getColumnIndex("block_call"));
                        int blockCallLog = cursor.getInt(cursor.getColumnIndex("block_call_log"));
                        builder.append(number + ":" + searchType + ":" + actionType + ":" + blockCall + ":"
                                + blockCallLog + "\n");
                    }
                    cursor.close();
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        // The subject is the app name followed by a fixed suffix; the body is the text built
        // above.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.app_name) + " 3.1");
        intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
        startActivity(intent);
    }
}
