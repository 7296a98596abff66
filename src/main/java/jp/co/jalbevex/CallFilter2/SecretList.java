/*
 * Shows the list of secret block entries and keeps it current. reloadList puts a fresh empty
 * numberList in place and starts LoadContactsTask2 with this activity; it runs on every resume and
 * on some launch intents. The options menu offers delete-all behind a confirmation dialog, and an
 * add item that opens a chooser dialog. A separate number-and-name dialog passes its two fields to
 * AddSecretListener. addSecretNumber saves an entry and then either shows a duplicate toast or
 * reloads. Row taps go to ItemActionClickListener.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

/**
 * 着信拒否リストActivity
 */
public class SecretList extends ActionBarActivity {

    /**
     * Its rows come from the load started in reloadList, and its taps go to
     * ItemActionClickListener.
     */
    ListView blockListView;

    // ArrayList
    ArrayList numberList;

    /**
     * ダイアログ生成
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 builds the number and name entry dialog and id 2 builds the chooser, while any
        // other id gives null; the activity keeps a created dialog and reuses it, so both
        // listeners keep the same two EditText fields across openings.
        Dialog dialog = null;
        switch (id) {
            case 1:
                // The themed wrapper gives the inflated fields the same theme as the dialog that
                // hosts them.
                LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(this, R.style.Theme));
                View layout = inflater.inflate(R.layout.input_number_dialog, null);
                final EditText numberEdit = (EditText) layout.findViewById(R.id.number_edit);
                final EditText nameEdit = (EditText) layout.findViewById(R.id.name_edit);

                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
                        .setTitle(R.string.input_number_dialog)
                        .setView(layout) // テキストボックスを設定
                        .setPositiveButton(android.R.string.ok,
                                new AddSecretListener(this, numberEdit, nameEdit))
                        .setNegativeButton(android.R.string.cancel,
                                new ClearInputListener(this, numberEdit, nameEdit))
                        .create();
                return dialog;
            case 2:
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
                        .setTitle(R.string.choice_input_dialog)
                        .setItems(R.array.select_dialog_items3,
                                new SearchTypeListener(this))
                        .create();
                return dialog;
        }
        return dialog;
    }

    /**
     * オプションメニュー作成
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.blocklist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * オプションメニュー選択時の処理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for items handled here; other items take the value returned by the
        // superclass.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.remove_all:
                // ブロックリスト全削除処理
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme))
                        .setTitle(R.string.title_delete_all_blocklist_dialog)
                        .setMessage(R.string.delete_all_blocklist_dialog)
                        .setPositiveButton(R.string.delete_all_ok,
                                new ClearAllListener(this))
                        .setNegativeButton(R.string.delete_all_cancel,
                                new EmptyClickListener(this))
                        .show();
                break;
            case R.id.add_number:
                // The add item opens the chooser (dialog 2), not the entry dialog; what happens
                // after a choice is up to SearchTypeListener.
                showDialog(2);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Activity初期化時の処理を記述するメソッド
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // レイアウトセット
        setContentView(R.layout.secretlist);

        blockListView = (ListView) findViewById(R.id.blocklist);
        // ブロックエントリーアイテムがタッチされた時
        blockListView.setOnItemClickListener(new ItemActionClickListener(this));

        //Intent処理
        Intent intent = getIntent();
        // Reloads for ACTION_SEARCH, or for ACTION_VIEW whose flags equal exactly
        // FLAG_ACTIVITY_NEW_TASK, so any additional flag fails that test; onResume follows
        // onCreate, so in these cases the list is loaded twice.
        String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            reloadList();
        }

        // 呼び出し先から
        if (Intent.ACTION_VIEW.equals(action) && intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            // リストを再読み込みする
            reloadList();
        }
    }

    /**
     * Activityのとき(byユーザー)
     */
    @Override
    protected void onResume() {
        // Runs each time the activity comes to the front, so entries changed on other screens
        // appear; each reload starts from an empty numberList.
        super.onResume();
        // リストを再読み込みする
        reloadList();
    }

    /**
     * Activityポーズのとき(byシステム)
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Activity消滅直前
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * リスト再読み込み
     */
    final void reloadList() {
        // List初期化
        numberList = new ArrayList<>();
        (new LoadContactsTask2(this)).execute();
    }

    /**
     * メニュー選択時に動的にメニュー内容を変化させる場合に使用します.<br />
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 項目の可視 / 不可視
        MenuItem item;
        // The add item is made visible every time the menu is prepared.
        item = menu.findItem(R.id.add_number);
        item.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 番号を登録し、登録済みならその旨を表示、それ以外はリストを再読み込みする
     */
    void addSecretNumber(String number, String name) {
        // Saves with rule type 4; a return of 2 is treated as "already exists" and shows a toast
        // without reloading, and any other value reloads the list.
        if (CallFilterDatabase.getInstance(this).saveBlockEntry(new BlockRule(number, name, 4)) == 2) {
            Toast.makeText(this, R.string.already_exist, Toast.LENGTH_LONG).show();
        } else {
            reloadList();
        }
    }
}
