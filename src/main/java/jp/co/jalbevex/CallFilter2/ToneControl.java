/*
 * Screen that edits the schedule of one block rule, chosen by the "id" intent extra. onCreate
 * loads the rule from CallFilterDatabase, shows its start and end times on two buttons, and ticks
 * the all-day box and seven weekday boxes from the rule before attaching listeners to them.
 * updateWeekday saves a single weekday change by reloading the rule, setting or clearing one bit
 * of its weekday mask and writing the rule back.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class ToneControl extends Activity {
	private LinearLayout timeLayout ;
	Button startButton;
	Button endButton;
	private CheckBox dayAllCheck;
	private CheckBox sundayCheck ;
	private CheckBox mondayCheck ;
	private CheckBox tuesdayCheck ;
	private CheckBox wednesdayCheck ;
	private CheckBox thursdayCheck ;
	private CheckBox fridayCheck ;
	private CheckBox saturdayCheck ;
	/**
	 * 0 when the intent has no "id" extra.
	 */
	int recordId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tonecontrol);
		
		setTitle(getString(R.string.silent_setting));
		Intent intent = getIntent();
		recordId = intent.getIntExtra("id", 0);
		// 選択レコードIDからBlockRuleを取得する
		CallFilterDatabase database = CallFilterDatabase.getInstance(this);
		// The result is used without a null check, so the id must name an existing rule.
		BlockRule blockRule = database.getBlockById(recordId);
		int weekdays = blockRule.getWeekdays();

		timeLayout = (LinearLayout) findViewById(R.id.LinearLayoutTime);
		startButton = (Button) findViewById(R.id.Button01);
		endButton = (Button) findViewById(R.id.Button02);
		dayAllCheck = (CheckBox) findViewById(R.id.checkDayAll);
		mondayCheck = (CheckBox) findViewById(R.id.checkMon);
		tuesdayCheck = (CheckBox) findViewById(R.id.checkTue);
		wednesdayCheck = (CheckBox) findViewById(R.id.checkWed);
		thursdayCheck = (CheckBox) findViewById(R.id.checkThu);
		fridayCheck = (CheckBox) findViewById(R.id.checkFri);
		saturdayCheck = (CheckBox) findViewById(R.id.checkSat);
		sundayCheck = (CheckBox) findViewById(R.id.checkSun);

		// 開始時刻・終了時刻の表示
		int hour = blockRule.getStartTime() / 100;
		// Times are stored as hhmm integers: 1730 gives hour 17 and minute 30, shown as "17:30".
		int minute = blockRule.getStartTime() - (hour * 100);

		String startTimeStr = String.format("%02d:%02d", hour, minute);
		startButton.setText(startTimeStr);

		hour = blockRule.getEndTime() / 100;
		minute = blockRule.getEndTime() - (hour * 100);
		
		String endTimeStr = String.format("%02d:%02d", hour, minute);
		endButton.setText(endTimeStr);
		
		// The schedule type, turned into a boolean, drives both the all-day box and whether the
		// time buttons are enabled.
		boolean enabled = CallFilterDatabase.intToBool(blockRule.getScheduleType());
		dayAllCheck.setChecked(enabled);
		
		startButton.setEnabled(enabled);
		endButton.setEnabled(enabled);
		// 曜日ビット（日曜=1 ～ 土曜=0x40）
		sundayCheck.setChecked(CallFilterDatabase.intToBool(weekdays & 1));
		// Monday is bit 2 and Friday is 0x20, so a rule covering only those two days stores 0x22.
		mondayCheck.setChecked(CallFilterDatabase.intToBool(weekdays & 2));
		tuesdayCheck.setChecked(CallFilterDatabase.intToBool(weekdays & 4));
		wednesdayCheck.setChecked(CallFilterDatabase.intToBool(weekdays & 8));
		thursdayCheck.setChecked(CallFilterDatabase.intToBool(weekdays & 0x10));
		fridayCheck.setChecked(CallFilterDatabase.intToBool(weekdays & 0x20));
		saturdayCheck.setChecked(CallFilterDatabase.intToBool(weekdays & 0x40));
		// 終日チェックのイベントを追加
		dayAllCheck.setOnCheckedChangeListener(new ToneEnabledListener(this));
		//スタートタイムセレクト
		startButton.setOnClickListener(new TimeStartPickClickListener(this));
	    //エンドタイムセレクト
		endButton.setOnClickListener(new TimeEndPickClickListener(this));
		// Attached after the boxes are ticked above, so loading the screen does not fire these
		// listeners.
		sundayCheck.setOnCheckedChangeListener(new ToneBit1ChangeListener(this));
		mondayCheck.setOnCheckedChangeListener(new ToneBit2ChangeListener(this));
		tuesdayCheck.setOnCheckedChangeListener(new ToneBit4ChangeListener(this));
		wednesdayCheck.setOnCheckedChangeListener(new ToneBit8ChangeListener(this));
		thursdayCheck.setOnCheckedChangeListener(new ToneBit16ChangeListener(this));
		fridayCheck.setOnCheckedChangeListener(new ToneBit32ChangeListener(this));
		saturdayCheck.setOnCheckedChangeListener(new ToneBit64ChangeListener(this));

	}

	// 曜日ビットの設定・解除を保存する
	static void updateWeekday(ToneControl control, int id, boolean checked, int bit) {
		CallFilterDatabase database = CallFilterDatabase.getInstance(control);
		// Reloads the rule instead of keeping a copy, so changes saved in between are not
		// overwritten with stale values.
		BlockRule blockRule = database.getBlockById(id);
		int weekdays = blockRule.getWeekdays();
		// For example, weekdays 0x03 with bit 4 checked becomes 0x07, and then unchecking bit 1
		// gives 0x06; setting a bit that is already set writes the same value back.
		blockRule.setWeekdays(checked ? weekdays | bit : weekdays & ~bit);
		database.updateBlockEntry(blockRule);
	}
}
