package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;
import jp.co.jalbevex.billing.BillingService;

/**
 * シークレットコールActivity
 * Purchase state, the secret list and history, the action for a secret number's call, and the
 * way into the secret settings.
 */
public class SecretActivity extends ActionBarActivity {

    // 購入ボタン
    Button secretCallButton;

    // デフォルトの設定
    SharedPreferences prefs;

    // 課金サービス
    BillingService billing;

    /**
     * ダイアログ生成
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any other id returns null.
        Dialog dialog = null;
        // Both dialogs offer this app's store page.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        // Id 2: the store cannot be reached; id 3: billing is not supported.
        if (id == 2 || id == 3) {
            // One builder serves both ids; only the title and message differ.
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
                    .setTitle(id == 2 ? R.string.title_market_unavailable : R.string.title_billing_unsupported)
                    .setMessage(id == 2 ? R.string.message_market_unavailable : R.string.message_billing_unsupported)
                    .setPositiveButton(R.string.button_open_google_play, new ViewUriListener(this, uri))
                    .setNegativeButton(R.string.close, null)
                    .create();
        }
        return dialog;
    }

    /**
     * Activity初期化時の処理を記述するメソッド
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // レイアウトセット
        setContentView(R.layout.secret);

        // initializeDatabase reads the "db_initialized" flag from here.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // 購入ボタン: disabled in the layout until billing reports support
        secretCallButton = (Button) findViewById(R.id.secretCallButton);
        secretCallButton.setOnClickListener(new PurchaseClickListener(this));

        Button listButton = (Button) findViewById(R.id.secretListButton);
        listButton.setOnClickListener(new OpenSecretListListener(this));

        Button historyButton = (Button) findViewById(R.id.secretHistoryButton);
        historyButton.setOnClickListener(new OpenSecretHistoryListener(this));

        Button settingsButton = (Button) findViewById(R.id.secretSettingsButton);
        settingsButton.setOnClickListener(new OpenSecretSettingsListener(this));

        // 着信時の動作: 0 reject, 1 silent, 2 let it ring. The saved choice is checked before the
        // listener is attached, so loading it does not store it again.
        RadioGroup actionGroup = (RadioGroup) findViewById(R.id.actionGroup);
        // Any stored value other than 1 or 2 shows as reject.
        switch (Settings.getBlockedAction(this)) {
            case 1:
                actionGroup.check(R.id.action_silent);
                break;
            case 2:
                actionGroup.check(R.id.action_through);
                break;
            default:
                actionGroup.check(R.id.action_reject);
                break;
        }
        actionGroup.setOnCheckedChangeListener(new ActionRadioListener(this));

        // 課金サービスに接続: the answer arrives through SecretBillingListener
        billing = new BillingService(new SecretBillingListener(this, new Handler()));
        // Asked last, so secretCallButton and prefs are already set when SecretBillingListener
        // answers.
        billing.checkBillingSupported();
    }

    /**
     * Activityのとき(byユーザー)
     */
    @Override
    protected void onResume() {
        // Refreshed on every resume, so a purchase or the end of the trial while the screen was
        // away shows on return.
        super.onResume();
        // 購入状態を表示
        refreshSecretCall();
    }

    /**
     * 購入状態の表示
     */
    final void refreshSecretCall() {
        TextView statusText = (TextView) findViewById(R.id.secretStatus);
        // Once purchased the purchase button goes.
        if (SecretCallTrial.isPurchased(this)) {
            statusText.setText(R.string.secret_status_purchased);
            // Only this branch hides the button; the trial and unpaid branches leave its
            // visibility as it was.
            secretCallButton.setVisibility(View.GONE);
        } else if (SecretCallTrial.isInTrialPeriod(this)) {
            // Checked only when not purchased, so a purchase outranks the trial.
            statusText.setText(R.string.secret_status_trial);
        } else {
            statusText.setText(R.string.secret_status_unpaid);
        }
    }

    /**
     * 購入履歴の復元
     * Asks the store once; SecretBillingListener sets "db_initialized" when the restore succeeds.
     */
    static void initializeDatabase(SecretActivity activity) {
        // The flag alone decides. Until a restore succeeds, every call asks the store again.
        if (!activity.prefs.getBoolean("db_initialized", false)) {
            // onCreate must have set billing before this runs.
            activity.billing.restoreTransactions();
        }
    }
}
