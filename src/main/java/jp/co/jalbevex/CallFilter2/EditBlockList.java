package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

/**
 * Settings of one block-list rule: its silent setting and its time setting.
 */
public class EditBlockList extends ActionBarActivity {
	/**
	 * Id of the rule being edited; 0 when the starting intent had none.
	 */
	int recordId;
	/**
	 * Fields rather than locals, so code that holds this activity can reach the buttons after
	 * onCreate.
	 */
	Button startTimeButton;
	Button endTimeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editblocklist);

		Intent intent = getIntent();
		// Defaults to id 0 when no extra is present, as in ToneControl.
		recordId = intent.getIntExtra("id", 0);
		BlockRule blockRule = CallFilterDatabase.getInstance(this).getBlockById(recordId);

		// getNumber holds the person's name and getName the phone number.
		((TextView) findViewById(R.id.editblock_name)).setText(blockRule.getNumber());
		((TextView) findViewById(R.id.editblock_number)).setText(blockRule.getName());

		// The box is checked before its listener is set, so opening the screen starts nothing.
		CheckBox silentCheck = (CheckBox) findViewById(R.id.checkSilent);
		silentCheck.setChecked(blockRule.getRepeatMode() == 1);
		silentCheck.setOnCheckedChangeListener(new ToneSettingListener(this));

		// 開始時刻・終了時刻の表示（hour*100+minute）
		startTimeButton = (Button) findViewById(R.id.startTimeButton);
		endTimeButton = (Button) findViewById(R.id.endTimeButton);
		// The time is stored as hour*100+minute: 1730 shows as "17:30" and 905 as "09:05".
		startTimeButton.setText(String.format("%02d:%02d", blockRule.getStartTime() / 100, blockRule.getStartTime() % 100));
		endTimeButton.setText(String.format("%02d:%02d", blockRule.getEndTime() / 100, blockRule.getEndTime() % 100));

		// The time buttons are usable only while the time setting is on.
		boolean enabled = blockRule.getScheduleType() == 1;
		CheckBox timeCheck = (CheckBox) findViewById(R.id.checkTime);
		timeCheck.setChecked(enabled);
		// At first the buttons follow the stored schedule type; after that BlockToggleListener,
		// set below, handles changes to the box.
		startTimeButton.setEnabled(enabled);
		endTimeButton.setEnabled(enabled);
		// Set last, so checking the box above calls no listener.
		timeCheck.setOnCheckedChangeListener(new BlockToggleListener(this));
	}
}
