/*
 * Creates and upgrades the callfilter2.db schema used by CallFilterDatabase, currently at version
 * 4. onCreate builds the version-1 tables and then replays every upgrade step. As a result, new
 * installs and upgraded installs end up with the same schema.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CallFilterDbHelper extends SQLiteOpenHelper
{
    CallFilterDbHelper(Context ctx)
    {
        super(ctx, "callfilter2.db", null, 4);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table block_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "person_id INTEGER, person_name TEXT, phone_number TEXT, phone_number_key TEXT, " +
                "delflg INTEGER, " +
                "searchtype INTEGER);");

        db.execSQL("create table pref (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pref_key TEXT, " +
                "pref_value TEXT" + ");");

        // This 4 must track the version passed to super; raising one without the other would leave
        // new installs missing the newest steps.
        onUpgrade(db, 1, 4);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Steps run in version order, starting from the one after oldVersion; e.g. upgrading from
        // 2 to 4 runs step 3 and then step 4. Each step assumes that all earlier steps have
        // already run.
        for (int ver = oldVersion + 1; ver <= newVersion; ver++)
        {
            if (ver == 2)
            {
                db.execSQL("create index phone_number_idx on block_list(phone_number);");
                db.execSQL("alter table block_list add column action_type INTEGER;");
                db.execSQL("alter table block_list add column day_all INTEGER;");
                db.execSQL("alter table block_list add column day_from INTEGER;");
                db.execSQL("alter table block_list add column day_to INTEGER;");
                db.execSQL("alter table block_list add column week INTEGER;");
            }

            else if (ver == 3)
            {
                db.execSQL("alter table block_list add column block_call INTEGER;");
                db.execSQL("alter table block_list add column block_call_log INTEGER;");

                db.execSQL("create table block_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, update_at TIMESTAMP, " +
                        "block_call INTEGER, action_type INTEGER, block_list_id INTEGER, person_id INTEGER, " +
                        "person_name TEXT, phone_number TEXT, msm_message TEXT);");
                // Existing rules get 3 in both new columns, which sets bits 1 and 2; the importer
                // uses the same default.
                db.execSQL("UPDATE block_list SET block_call=3, block_call_log=3");
            }

            else if (ver == 4)
            {
                db.execSQL("create table secret_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, update_at TIMESTAMP, " +
                        "block_call INTEGER, action_type INTEGER, block_list_id INTEGER, person_id INTEGER, " +
                        "person_name TEXT, phone_number TEXT, msm_message TEXT);");

                // sms_sr_type is added to both log tables here rather than in their create
                // statements, so both creation paths end with the same columns.
                db.execSQL("alter table block_log add column sms_sr_type INTEGER;");

                db.execSQL("alter table secret_log add column sms_sr_type INTEGER;");
            }
        }
    }
}
