/*
 * Preference screen for the call filter, plus static accessors that other code uses to read and
 * write the same settings. onCreate loads the XML preference tree and removes categories depending
 * on two things: whether the intent carries a "secret" extra (secret-call mode) and whether the
 * secret feature is purchased. It then wires click and change listeners to the items that remain.
 * Shared-preference changes are watched only between onResume and onPause. Quick-dial names and
 * numbers live in CallFilterDatabase under keys "dialN" and "dialNNum", while the other options
 * live in the default SharedPreferences.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.jalbevex.actionbarcompatlib.ActionBarPreferenceActivity;

//設定画面
public class Settings extends ActionBarPreferenceActivity {
    /**
     * Set once in onCreate from the intent; every later decision in onCreate about which
     * categories to keep depends on it.
     */
    boolean secretCall = false;

    //オプション変更で呼び出されるリスナ
    private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new IndicatorPrefListener(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//オプション画面処理（xml読み込み）
		addPreferencesFromResource(R.xml.settings);

		Intent receivedIntent = getIntent();
		// Only the presence of the "secret" extra matters, not its value; a null intent means
		// normal mode.
		if (receivedIntent != null && receivedIntent.hasExtra("secret")) {
			setTitle(R.string.label_secret_call);
			secretCall = true;
		}

		PreferenceCategory subscriptionCategory = (PreferenceCategory)findPreference("category_subscription");
		findPreference("category_blockcall");
		PreferenceCategory outgoingCategory = (PreferenceCategory)findPreference("category_outgoing");
		PreferenceCategory quickdialCategory = (PreferenceCategory)findPreference("category_quickdial");
		PreferenceCategory importExportCategory = (PreferenceCategory)findPreference("category_import_export");
		PreferenceCategory feedbackCategory = (PreferenceCategory)findPreference("category_feedback");
		PreferenceCategory secretCategory = (PreferenceCategory)findPreference("category_secret");
		PreferenceCategory indicatorCategory = (PreferenceCategory)findPreference("category_indicator");
		findPreference("category_information");
		PreferenceCategory startSecretCategory = (PreferenceCategory)findPreference("category_startsecret");
		// Secret mode keeps the subscription, secret and indicator categories and drops the
		// normal-mode ones; normal mode does the reverse. The block-call and information
		// categories are removed in neither branch.
		if (secretCall) {
			//シークレットコールでは通常着信項目は必要ない
			getPreferenceScreen().removePreference(startSecretCategory);
			getPreferenceScreen().removePreference(outgoingCategory);
			getPreferenceScreen().removePreference(quickdialCategory);
			getPreferenceScreen().removePreference(importExportCategory);
			getPreferenceScreen().removePreference(feedbackCategory);
		} else {
			//通常着信オプション
			getPreferenceScreen().removePreference(subscriptionCategory);
			getPreferenceScreen().removePreference(secretCategory);//シークレットコールの設定を削除
			getPreferenceScreen().removePreference(indicatorCategory);//インジゲータ設定を削除
			
			if (SecretCallTrial.isPurchased(this)) {
				//購入済みなら起動ボタンを削除
				getPreferenceScreen().removePreference(startSecretCategory);
			}
		}
		// Null-checked because startSecretCategory may have been removed above.
		Preference startSecretPref = findPreference("startsecret");
		if (startSecretPref != null) {
			startSecretPref.setOnPreferenceClickListener(new SecretStartClickListener(this));
		}
 		//電話を切る設定値の変更で呼ばれるリスナ
		CheckBoxPreference endCallPref = (CheckBoxPreference)findPreference("endcall_option");
		// endcall_option and disconnect_option are dereferenced without null checks, so both must
		// exist in R.xml.settings and must not sit in a category that either branch above removes.
		endCallPref.setOnPreferenceChangeListener(new EndCallActionChangeListener(this));
		
		//着信拒否の設定値の変更で呼ばれるリスナ
		CheckBoxPreference disconnectPref = (CheckBoxPreference)findPreference("disconnect_option");
		disconnectPref.setOnPreferenceChangeListener(new DisconnectActionChangeListener(this));
		
		//その他ソフトのクリックリスナ
		Preference pref = findPreference("othersoft");
		// othersoft and tutorial are likewise used directly, so they must stay on the screen in
		// both modes.
		pref.setOnPreferenceClickListener(new MarketSearchClickListener(this));

		//使い方補強
		pref = findPreference("tutorial");
		pref.setOnPreferenceClickListener(new TutorialOpenClickListener(this));
 		
		//シークレット着信の一時無効
		CheckBoxPreference secretNoCb = (CheckBoxPreference)findPreference("disable_secretcall");
		// From here on each lookup is null-checked, so these items may be missing from the screen
		// without breaking onCreate.
		if (secretNoCb != null) {
			secretNoCb.setOnPreferenceChangeListener(new SecretCallToggleListener(this, secretNoCb));
		}

		//履歴
		Preference analysisPref = findPreference("option_analysis");
		Preference feedbackPref = findPreference("option_feedback");
		Preference prefFaq = findPreference("option_faq");
		Preference prefLic = findPreference("option_license");
		Preference prefEx = findPreference("option_export");
		Preference prefIm = findPreference("option_import");
		if (analysisPref != null) {
			analysisPref.setOnPreferenceClickListener(new AnalysisCallClickListener(this));
		}
		if (feedbackPref != null) {
			feedbackPref.setOnPreferenceClickListener(new SendReportClickListener2(this));
		}
		if (prefFaq != null) {
			prefFaq.setOnPreferenceClickListener(new FaqClickListener(this));
		}
		if (prefLic != null) {
			prefLic.setOnPreferenceClickListener(new LicenseClickListener(this));
		}
		if (prefEx != null) {
			prefEx.setOnPreferenceClickListener(new ExportClickListener(this));
		}
		if (prefIm != null) {
			prefIm.setOnPreferenceClickListener(new ImportClickListener(this));
		}
		
		//クイックダイアル
		Preference dialPref = findPreference("dial1");
		if (dialPref != null) {
			// The summary is read from the database here and refreshed by saveDial after each
			// save; for example, name "Home" and number "123" show as "Home 123".
			dialPref.setSummary(getDialSummary(1));
			dialPref.setOnPreferenceClickListener(new SettingsOption1Listener(this));
		}
		dialPref = findPreference("dial2");
		if (dialPref != null) {
			dialPref.setSummary(getDialSummary(2));
			dialPref.setOnPreferenceClickListener(new SettingsOption2Listener(this));
		}
		dialPref = findPreference("dial3");
		if (dialPref != null) {
			dialPref.setSummary(getDialSummary(3));
			dialPref.setOnPreferenceClickListener(new SettingsOption3Listener(this));
		}

		
		//アイコン隠し
		final CheckBoxPreference hiddenPref = (CheckBoxPreference)findPreference(getString(R.string.key_hide_appicon));
		// The hide-icon, indicator and password items take their keys from string resources rather
		// than literals, so those resources must match the keys in the XML.
		if(hiddenPref != null){
			hiddenPref.setOnPreferenceChangeListener(new HideIconChangeListener(this));
		}
		final CheckBoxPreference indicator = (CheckBoxPreference) findPreference(this.getString(R.string.prefkey_Indicator));
		if (indicator != null) {
			indicator
					.setOnPreferenceChangeListener(new IndicatorChangeListener(
							this));
		}
		final Preference passPreference = findPreference(getString(R.string.key_pass));
		// Clicking opens a password dialog; the value itself is written by savePassword under this
		// same resource key.
		if(passPreference != null){
			passPreference.setOnPreferenceClickListener(new PasswordDialogClickListener(this));
		}
	}

	/**
	 * オプション変更リスナの登録
	 */
	@SuppressWarnings("deprecation")
    @Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so the listener only reacts while the screen is
		// in front; the two calls must stay paired on the same SharedPreferences.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(prefChangeListener);
	}

	/**
	 * オプション画面終了時の処理
	 */
	@SuppressWarnings("deprecation")
    @Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(prefChangeListener);
	}

	/**
	 * 情報ダイアログの表示
	 * @param settings 設定画面
	 * @param titleId タイトルのリソースID
	 * @param messageId 本文のリソースID
	 */
	static void showInfoDialog(Settings settings, int titleId, int messageId) {
		// Inflates dlg_info with the app theme and puts the message into its dialog_view text. The
		// dialog is shown with a single OK button handled by DialogDismissListener.
		View infoView = LayoutInflater.from(new ContextThemeWrapper(settings, R.style.Theme))
				.inflate(R.layout.dlg_info, null);
		((TextView) infoView.findViewById(R.id.dialog_view)).setText(messageId);
		new AlertDialog.Builder(new ContextThemeWrapper(settings, R.style.Theme))
		.setTitle(titleId)
		.setView(infoView)
		.setPositiveButton(android.R.string.ok, new DialogDismissListener(settings))
		.show();
	}

	/**
	 * 電話の自動切し実行値
	 * @param ctx コンテキスト
	 * @return 電話を自動的に切る場合にはtrue
	 */
	public static boolean isEndCallOption(Context ctx) {
		// These static readers use the default SharedPreferences that the preference screen writes
		// to, so each key must match the XML; each returns the given default when the key was
		// never stored.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPref.getBoolean("endcall_option", false);
	}

	/**
	 * 着信拒否の自動切し実行
	 * @param ctx コンテキスト
	 * @return 電話を自動的に切る場合にはtrue
	 */
	public static boolean isDisconnectOption(Context ctx) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPref.getBoolean("disconnect_option", false);
	}

	/**
	 * 発信前にダイアログを表示するか否か
	 */
	public static boolean isCallConfirm(Context ctx){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPref.getBoolean("call_confirm", false);		
	}
	
	/**
	 * 登録時ブロックイネーブルにしないか否か
	 */
	public static boolean isDisableConfirm(Context ctx){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sharedPref.getBoolean("disable_confirm", false);	
	}
	/**
	 * ダイアルダイアログの表示
	 * @param dialNo ダイアルNo
	 */
	final void showDialDialog(int dialNo) {
		// Prefills both fields from the database, using empty strings when nothing is saved. OK
		// hands the two EditTexts and dialNo to PasswordSaveListener, and Cancel hands the fields
		// to PasswordClearListener.
		CallFilterDatabase db = CallFilterDatabase.getInstance(this);
		//設定値読み込み
		String initShared;
		String initSharedNo;
		
		String valueShared = "";
		String valueSharedNo = "";
		
		// For dialNo 2 the name key is "dial2" and the number key is "dial2Num".
		initShared = db.getPref("dial" + String.valueOf(dialNo),valueShared);
		initSharedNo = db.getPref("dial" + String.valueOf(dialNo) + "Num",valueSharedNo);

		//テーマの設定
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this, R.style.Theme);
		
		//ダイアログ初期化
		LayoutInflater inflater = LayoutInflater.from(themeWrapper);
		View dialView = inflater.inflate(R.layout.input_number_dialog, null);
		EditText noEdit = (EditText) dialView.findViewById(R.id.number_edit);
		EditText nameEdit = (EditText) dialView.findViewById(R.id.name_edit);

		noEdit.setText(initSharedNo);
		nameEdit.setText(initShared);
		//ダイアログ生成
		new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
		.setTitle(R.string.input_number_dialog)
		.setView(dialView)
		.setPositiveButton(android.R.string.ok, new PasswordSaveListener(this, noEdit, nameEdit, dialNo))
		.setNegativeButton(android.R.string.cancel, new PasswordClearListener(this, nameEdit, noEdit))
		.show();
		
	}

	/**
	 * クイックダイアルの要約文字作成
	 * @param dialNo ダイアルNo
	 * @return 要約文字列
	 */
	private String getDialSummary(int dialNo) {
		CallFilterDatabase db = CallFilterDatabase.getInstance(this);
			
		//設定値読み込み
		String initShared = "";
		String initSharedNo = "";
		
		initShared = db.getPref("dial" + String.valueOf(dialNo),"");
		initSharedNo = db.getPref("dial" + String.valueOf(dialNo) + "Num","");
		// Joins name and number with one space, so a slot with nothing saved shows a single space.
		return (initShared + " " + initSharedNo);
	}

	/**
	 * クイックダイアルの保存
	 * @param settings 設定画面
	 * @param name 名前
	 * @param number 番号
	 * @param dialNo ダイアルNo
	 */
	static void saveDial(Settings settings, String name, String number, int dialNo) {
		//名前が空なら番号を名前にする
		String dialName = name.equals("") ? number : name;
		// An empty name stores the number as the name, so name "" with number "0123" is saved as
		// "0123" and summarised as "0123 0123".
		CallFilterDatabase db = CallFilterDatabase.getInstance(settings);
		db.setPref("dial" + String.valueOf(dialNo), dialName);
		db.setPref("dial" + String.valueOf(dialNo) + "Num", number);
		// dialNo must name a quick-dial item present on the screen, since the lookup result is
		// used without a null check.
		settings.findPreference("dial" + String.valueOf(dialNo)).setSummary(settings.getDialSummary(dialNo));
	}

	/**
	 * パスワードの保存
	 * @param settings 設定画面
	 * @param password パスワード
	 */
	static void savePassword(Settings settings, String password) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();
		editor.putString(settings.getString(R.string.key_pass), password);
		// commit writes synchronously, so a getPassword call made right after this sees the new
		// value.
		editor.commit();
	}

	/**
	 * 履歴の削除
	 * @param ctx
	 * @return 履歴を削除する場合にはtrue
	 */
	public static boolean isDeleteLog(Context ctx) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Unlike most readers here, this one defaults to true when the key was never stored.
		return sharedPref.getBoolean(ctx.getString(R.string.key_deletelog), true);
	}
	
	/**
	 * ダイアルの数を返す
	 * @return 表示するダイアル数
	 */
	public static int getDialCount() {
		return 4;
	}

	//パスワードの呼び出し
	public static String getPassword(Context ctx) {
		SharedPreferences pw = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Falls back to a fixed default string when no password has been saved.
		String passStr = pw.getString(ctx.getString(R.string.key_pass), "7777");
		return passStr;
	}
	
	//インジゲータの色テーマ
	private static final int THEME_TRANSPARENT = 0;  
	private static final int THEME_BLUE_SMALL = 1;
	private static final int THEME_RED_SMALL = 2;
	private static final int THEME_ORANGE_SMALL = 3;
	private static final int THEME_PINK_SMALL = 4;
	private static final int THEME_WHITE_SMALL = 5;
	private static final int THEME_GREEN_SMALL = 6;
	
	//インジゲータの表示
	public static boolean isIndicatorEnabled(Context context){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getBoolean("indicator", false);
	}

	public static int getIndicatorSize(Context context){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The size is stored as a string and parsed here; a non-numeric stored value makes
		// Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(sharedPref.getString("indicator_size", "5"));
	}
	
	public static int getIndicatorTransparency(Context context){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// A percentage that SignService divides by 100 for the window alpha, so the default 60
		// gives 0.6.
		return Integer.parseInt(sharedPref.getString("indicator_transparent", "60"));
	}
	
	public static String getIndicatorPosition(Context context){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// SignService recognises "topleft", "topright" and "bottomleft"; any other value,
		// including this "top" default, places the indicator bottom right.
		return sharedPref.getString(context.getString(R.string.prefkey_indicator_pos), "top");				
	}
	
	public static int getIndicatorColor(Context context){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The default "0" maps through toColor to green.
		return toColor(Integer.parseInt(sharedPref.getString(context.getString(R.string.prefkey_indicator_color), "0")));
	}

	public static int getIndicatorColor2(Context context){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The second color, used by SignService while isBlocking is true; the default "2" maps to
		// red.
		return toColor(Integer.parseInt(sharedPref.getString(context.getString(R.string.prefkey_indicator_color2), "2")));
	}

	/**
	 * Maps a stored theme number to an ARGB color; unknown values fall to the default branch, so 7
	 * gives green just as 0 and 6 do.
	 */
	private static int toColor(int theme){
		switch(theme){
		case THEME_BLUE_SMALL:
			return Color.BLUE;
		case THEME_RED_SMALL:
			return Color.RED;
		case THEME_ORANGE_SMALL:
			return Color.YELLOW;
		case THEME_PINK_SMALL:
			return 0xFFFF8833;
		case THEME_WHITE_SMALL:
			return Color.WHITE;
		case THEME_TRANSPARENT:
		case THEME_GREEN_SMALL:
		default:
			return Color.GREEN;
		}
	}
	
	/**
	 * ブロック中フラグ（通話）
	 */
	public static void setBlockedCall(Context c, boolean b){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
		// commit writes synchronously, so a following isBlocking call sees the new flag.
		sharedPref.edit().putBoolean("blocked_call", b).commit();
	}
	
	/**
	 * ブロック中フラグ（SMS）
	 */
	public static void setBlockedSms(Context c, boolean b){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
		sharedPref.edit().putBoolean("blocked_sms", b).commit();
	}

	/**
	 * ブロック中か
	 */
	public static boolean isBlocking(Context c){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
		// True while either the call flag or the SMS flag is set; both default to false.
		return sharedPref.getBoolean("blocked_call", false) || sharedPref.getBoolean("blocked_sms", false);
	}
	
	/**
	 * 着信拒否動作設定
	 */
	public static int getBlockedAction(Context c){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
		// Stored as a plain int rather than a parsed string like the indicator values; 0 when
		// never set.
		return sharedPref.getInt("blocked_action", 0);
	}
	
	public static void setBlockedAction(Context c, int action){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c);
		sharedPref.edit().putInt("blocked_action", action).commit();		
	}
	
	/**
	 * シークレットコール無効化フラグ
	 */
	public static boolean isDisableSecretCall(Context ctx){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		// SignService checks this on each start and stops itself when it is true.
		return sharedPref.getBoolean("disable_secretcall", false);		
	}
	/**
	 * アイコン表示
	 */
	public static boolean isIconSign(Context ctx){
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Defaults to true when never set.
		return sharedPref.getBoolean("iconsign", true);		
	}
}
