/*
 * Wraps the app's single SQLite database: a pref key/value table, the block_list rule table, and
 * two capped log tables, block_log and secret_log. getInstance must be called first; it opens the
 * writable database once, and every other method works through that shared handle. Rules are
 * written through putBlockValues and read back into BlockRule objects field by field, with
 * phone_number_key holding a cleaned, reversed copy of the stored number for lookups. Most methods
 * catch exceptions, print them and return a default such as null, 0, -1 or false, while the
 * Cursor-returning queries leave closing to the caller. The rule list can also be exported to and
 * imported from a JSON file on external storage.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallFilterDatabase
{
    private static CallFilterDatabase		instance;
    private SQLiteDatabase		            db;

    private CallFilterDbHelper		        helper;
    /**
     * Column order shared by the single-rule readers; findBlockBySuffix and queryBlocks keep their
     * own identical lists.
     */
    private static String[]					blockColumns = new String[]
    {
            "_id",
            "person_id",
            "person_name",
            "phone_number",
            "phone_number_key",
            "searchtype",
            "action_type",
            "day_all",
            "day_from",
            "day_to",
            "week",
            "block_call",
            "block_call_log"
    };

    public static int boolToInt(boolean v)
    {
        // Maps true to 1 and false to 0 for the integer columns.
        return(v ? 1 : 0);
    }

    public static boolean intToBool(int v)
    {
        // Any nonzero value counts as true.
        return(v != 0 ? true : false);
    }

    /**
     * Strips dashes, parentheses, spaces and commas, then reverses what is left; e.g. "(03)
     * 1234-5678" becomes "0312345678" and then "8765432130". A null input gives an empty string.
     */
    public static String makePhoneNumberKey(String name)
    {
        if (name == null) return("");
        name = name.replaceAll("[-() ,]", "");

        StringBuffer sb = new StringBuffer();
        int len = name.length();

        // Copies one character at a time starting from the end, so the key is the cleaned number
        // read backwards.
        for (int i = 0; i < len; i++)
            sb.append(name.substring(len - i - 1, len - i));

        return(sb.toString());
    }

    private CallFilterDatabase()
    {
    }

    public static CallFilterDatabase getInstance(Context ctx)
    {
        // The instance is created on the first call only; later calls ignore ctx and return the
        // same object and open database.
        if (instance == null)
        {
            instance = new CallFilterDatabase();
            instance.helper = new CallFilterDbHelper(ctx);
            // The writable handle is opened once here, which also runs CallFilterDbHelper's create
            // or upgrade steps when they are needed.
            instance.db = instance.helper.getWritableDatabase();
        }

        return(instance);
    }

    public final String getPref(String key, String defaultValue)
    {
        // Stays defaultValue when no row matches or the query throws.
        String ret = defaultValue;

        try
        {
            String where = "pref_key=?";
            String[] columns =
            {
                    "_id",
                    "pref_key",
                    "pref_value"
            };

            Cursor cur = db.query("pref",
                                  columns, where, new String[] { String.valueOf(key) }, null, null, null);

            if (cur != null)
            {
                while (cur.moveToNext())
                {
                    ret = cur.getString(cur.getColumnIndex("pref_value"));
                    // only the first row is used
                    break;
                }

                cur.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return(ret);
    }


    /**
     * Builds one string of key-value pairs, each followed by a bar; e.g. rows (a,1) and (b,2) give
     * "a-1|b-2|". An empty table gives "", and on failure the exception text is returned instead.
     */
    public final String getAllPrefs()
    {
        String ret = "";

        try
        {
            String[] columns =
            {
                    "_id",
                    "pref_key",
                    "pref_value"
            };

            Cursor cur = db.query("pref", columns,
                                  null, null, null, null, null);

            if (cur != null)
            {
                while (cur.moveToNext())
                {
                    ret += cur.getString(cur.getColumnIndex("pref_key")) + "-" + cur.getString(cur.getColumnIndex("pref_value")) + "|";
                }

                cur.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = e.toString();
        }

        return(ret);
    }

    public final int setPref(String key, String value)
    {
        // Works as an upsert by key: returns 0 after inserting a new row, and also when an
        // exception is caught; returns 1 after updating an existing row.
        int ret = 0;

        try
        {
            boolean exist		= false;
            int rowId			= 0;
            String where		= "pref_key=?";

            String[] columns =
            {
                    "_id",
                    "pref_key",
                    "pref_value"
            };

            Cursor cur = db.query("pref", columns,
                                  where, new String[] { String.valueOf(key) }, null, null, null);

            if (cur != null)
            {
                while (cur.moveToNext())
                {
                    exist = true;
                    rowId = cur.getInt(cur.getColumnIndex("_id"));
                    break;
                }
                cur.close();
            }

            ContentValues cv = new ContentValues();
            cv.put("pref_key", key);
            cv.put("pref_value", value);

            if (exist == false)
            {
                this.db.insert("pref", null, cv);
                ret = 0;
            }
            else
            {
                ret = 1;
                where = "_id=" + rowId;
                // Only the first row found with this key is rewritten, addressed by its _id; any
                // further rows with the same key are left unchanged.
                this.db.update("pref", cv, where, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = 0;
        }

        return(ret);
    }

    public final int saveBlockEntry(BlockRule entry)
    {
        // Returns 0 after inserting a new rule and 1 after updating the row named by the rule's
        // row id. Returns 2 when the rule has no row id but a rule with the same number key
        // already exists, and then nothing is written. An exception also yields 0.
        int mode = 0;

        try
        {
            String where;
            ContentValues cv = new ContentValues();
            putBlockValues(cv, entry);

            if (entry.getRowId() == 0)
            {
                // The duplicate check uses the same key that putBlockValues stores, built from
                // getName(), and needs an exact key match.
                BlockRule t = getBlockByNumberKey(makePhoneNumberKey(entry.getName()));

                if (t == null)
                {
                    this.db.insert("block_list", null, cv);
                    mode = 0;
                }
                else
                {
                    mode = 2;
                }
            }
            else
            {
                where = "_id='" + entry.getRowId() + "'";
                this.db.update("block_list", cv, where, null);
                mode = 1;
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return mode;
    }


    public final void updateBlockEntry(BlockRule entry)
    {
        // Unlike saveBlockEntry, this updates by row id with no duplicate check and lets
        // exceptions propagate.
        String where;
        where = "_id='" + entry.getRowId() + "'";
        ContentValues cv = new ContentValues();
        putBlockValues(cv, entry);
        this.db.update("block_list", cv, where, null);
    }

    private static void putBlockValues(ContentValues cv, BlockRule entry)
    {
        // Copies every rule field into its column: person_name receives getNumber() and
        // phone_number receives getName(). The readers map the columns back the same way, so these
        // fields come back as they were saved.
        cv.put("person_id", entry.getType());
        cv.put("person_name", entry.getNumber());
        cv.put("phone_number", entry.getName());
        // The lookup key is built from the same value stored in phone_number, so a lookup by that
        // value's key finds this row.
        cv.put("phone_number_key", makePhoneNumberKey(entry.getName()));
        cv.put("searchtype", entry.getMatchMode());
        cv.put("action_type", entry.getRepeatMode());
        cv.put("day_all", entry.getScheduleType());
        cv.put("day_from", entry.getStartTime());
        cv.put("day_to", entry.getEndTime());
        cv.put("week", entry.getWeekdays());
        cv.put("block_call", entry.getFlags());
        cv.put("block_call_log", entry.getFlags2());
    }

    public final void deleteBlockEntry(int itemId)
    {
        try
        {
            String sql = "DELETE FROM block_list WHERE _id=" + itemId;
            this.db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final boolean deleteBlockEntries(boolean type)
    {
        // true deletes only the rules with searchtype 4; false deletes every other rule. Returns
        // false only when the delete throws.
        boolean ret = true;

        try
        {
            String sql;

            if (type)
                sql = "DELETE FROM block_list WHERE searchtype=4";
            else
                sql = "DELETE FROM block_list WHERE searchtype!=4";

            this.db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = false;
        }

        return(ret);
    }

    public final BlockRule getBlockById(int id)
    {
        // Returns null when no row has this id or the query fails.
        String where = "_id="
                + "'" + id + "'";

        return(queryBlockWhere(where, null));
    }


    public final BlockRule getBlockByNumberKey(String key)
    {
        String where = "phone_number_key=?";

        return(queryBlockWhere(where, new String[] { String.valueOf(key) }));
    }

    public final BlockRule getBlockByKeyAndCallType(String key, int flags)
    {
        // Matches rules whose stored key starts with key and whose block_call shares at least one
        // bit with flags. SQL treats a nonzero AND as true, so flags 0 never matches. Returns the
        // first such row, or null.
        String where = "phone_number_key LIKE ? AND block_call & " + flags;
        return(queryBlockWhere(where, new String[] { key + "%" }));
    }

    public final BlockRule getSpecialBlock()
    {
        // Reads the first rule with searchtype 2, or returns null when there is none or the query
        // throws; the field mapping mirrors queryBlockWhere.
        BlockRule entry = new BlockRule();

        try
        {
            String[] columns = blockColumns;
            String where = "searchtype = 2";
            Cursor cur = db.query("block_list", columns,
                                  where, null, null, null, null);

            if (cur != null)
            {
                if (cur.moveToNext())
                {
                    entry.setRowId(cur.getInt(cur.getColumnIndex("_id")));
                    entry.setType(cur.getInt(cur.getColumnIndex("person_id")));
                    entry.setNumber(cur.getString(cur.getColumnIndex("person_name")));
                    entry.setName(cur.getString(cur.getColumnIndex("phone_number")));
                    entry.setMatchMode(cur.getInt(cur.getColumnIndex("searchtype")));
                    entry.setRepeatMode(cur.getInt(cur.getColumnIndex("action_type")));
                    entry.setScheduleType(cur.getInt(cur.getColumnIndex("day_all")));
                    entry.setStartTime(cur.getInt(cur.getColumnIndex("day_from")));
                    entry.setEndTime(cur.getInt(cur.getColumnIndex("day_to")));
                    entry.setWeekdays(cur.getInt(cur.getColumnIndex("week")));
                    entry.setFlags(cur.getInt(cur.getColumnIndex("block_call")));
                    entry.setFlags2(cur.getInt(cur.getColumnIndex("block_call_log")));
                }
                else
                {
                    entry = null;
                }

                cur.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            entry = null;
        }
        
        return(entry);
    }

    public final BlockRule findBlockBySuffix(String key, int flag)
    {
        // Scans searchtype-1 rules whose block_call shares a bit with flag and returns the first
        // one whose stored key is a suffix of key; e.g. key "8765432130" matches a stored key
        // "2130". Returns null when nothing matches. Unlike the other readers, this method catches
        // no exceptions.
        boolean found	            = false;
        String phone_number_key;
        BlockRule entry = null;

        String[] columns =
        {
                "_id",
                "person_id",
                "person_name",
                "phone_number",
                "phone_number_key",
                "searchtype",
                "action_type",
                "day_all",
                "day_from",
                "day_to",
                "week",
                "block_call",
                "block_call_log"
        };

        entry = new BlockRule();

        String where = "searchtype = 1 AND block_call & " + flag;

        Cursor cur = db.query("block_list", columns,
                              where, null, null, null, null);

        if (cur != null)
        {
            // Column indexes are looked up once before the loop rather than for every row.
            int id_idx							= cur.getColumnIndex("_id");
            int person_id_idx					= cur.getColumnIndex("person_id");
            int person_name_idx					= cur.getColumnIndex("person_name");
            int phone_number_idx				= cur.getColumnIndex("phone_number");
            int phone_number_key_idx			= cur.getColumnIndex("phone_number_key");
            int search_type_idx					= cur.getColumnIndex("searchtype");
            int repeat_type_idx					= cur.getColumnIndex("action_type");
            int day_all_idx						= cur.getColumnIndex("day_all");
            int day_from_idx					= cur.getColumnIndex("day_from");
            int day_to_idx						= cur.getColumnIndex("day_to");
            int week_idx						= cur.getColumnIndex("week");
            int block_call_type_idx				= cur.getColumnIndex("block_call");
            int block_call_log_type_idx			= cur.getColumnIndex("block_call_log");

            while (cur.moveToNext())
            {
                phone_number_key	= cur.getString(phone_number_key_idx);

                // Rows are tested in the order the cursor returns them, so when several stored
                // keys are suffixes the first one wins.
                if (!key.endsWith(phone_number_key))
                    continue;

                entry.setRowId(cur.getInt(id_idx));
                entry.setType(cur.getInt(person_id_idx));
                entry.setNumber(cur.getString(person_name_idx));
                entry.setName(cur.getString(phone_number_idx));
                entry.setMatchMode(cur.getInt(search_type_idx));
                entry.setRepeatMode(cur.getInt(repeat_type_idx));
                entry.setScheduleType(cur.getInt(day_all_idx));
                entry.setStartTime(cur.getInt(day_from_idx));
                entry.setEndTime(cur.getInt(day_to_idx));
                entry.setWeekdays(cur.getInt(week_idx));
                entry.setFlags(cur.getInt(block_call_type_idx));
                entry.setFlags2(cur.getInt(block_call_log_type_idx));

                found = true;
                break;
            }

            cur.close();
        }

        // entry is filled only on a match, so found decides between returning it and returning
        // null.
        return(found ? entry : null);
    }

    public final Cursor queryAllBlocks()
    {
        return queryBlocks(null, null, null);
    }

    public final Cursor queryType4Blocks()
    {
        return queryBlocks("searchtype = 4", null, null);
    }

    public final Cursor queryNonType4Blocks()
    {
        return queryBlocks("searchtype != 4", null, null);
    }

    public final Cursor queryBlocks(String selection, String[] selectionArgs, String sortOrder)
    {
        // Returns a live cursor over block_list that the caller must close. A null selection
        // returns all rules, and sorting defaults to _id ascending.
        String[] tmpColumn =
        {
                "_id",
                "person_id",
                "person_name",
                "phone_number",
                "phone_number_key",
                "searchtype",
                "action_type",
                "day_all",
                "day_from",
                "day_to",
                "week",
                "block_call",
                "block_call_log"
        };

        if (sortOrder == null)
        {
            sortOrder = "_id";
        }

        return this.db.query("block_list", tmpColumn, selection, selectionArgs, null, null, sortOrder);
    }

    private BlockRule queryBlockWhere(String where, String[] whereArgs)
    {
        // Shared reader for the single-rule lookups: maps the first matching row into a BlockRule
        // and returns null when nothing matches or the query throws. Any further matching rows are
        // ignored.
        BlockRule em = new BlockRule();

        try
        {
            String[] columns = blockColumns;
            Cursor cur = db.query("block_list", columns,
                                  where, whereArgs, null, null, null);

            if (cur != null)
            {
                if (cur.moveToNext())
                {
                    em.setRowId(cur.getInt(cur.getColumnIndex("_id")));
                    em.setType(cur.getInt(cur.getColumnIndex("person_id")));
                    em.setNumber(cur.getString(cur.getColumnIndex("person_name")));
                    em.setName(cur.getString(cur.getColumnIndex("phone_number")));
                    em.setMatchMode(cur.getInt(cur.getColumnIndex("searchtype")));
                    em.setRepeatMode(cur.getInt(cur.getColumnIndex("action_type")));
                    em.setScheduleType(cur.getInt(cur.getColumnIndex("day_all")));
                    em.setStartTime(cur.getInt(cur.getColumnIndex("day_from")));
                    em.setEndTime(cur.getInt(cur.getColumnIndex("day_to")));
                    em.setWeekdays(cur.getInt(cur.getColumnIndex("week")));
                    em.setFlags(cur.getInt(cur.getColumnIndex("block_call")));
                    em.setFlags2(cur.getInt(cur.getColumnIndex("block_call_log")));
                }
                else
                {
                    em = null;
                }

                cur.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            em = null;
        }

        return em;
    }

    public final long insertBlockLog(BlockEntry2 entry)
    {
        return insertLog("block_log", entry);
    }

    public final long insertSecretLog(BlockEntry2 entry)
    {
        return insertLog("secret_log", entry);
    }

    private long  insertLog(String table, BlockEntry2 entry)
    {
        // Stamps the entry with the local time as yyyy.MM.dd HH:mm:ss and inserts it. It then
        // trims the table so that at most 100 rows sharing this call type's bits remain. Returns
        // the new row id, or -1 on failure.
        long ret = -1;

        try
        {
            SimpleDateFormat sdf	= new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            ContentValues cv		= new ContentValues();

            cv.put("update_at", sdf.format(new Date()));
            cv.put("block_call", entry.getCallType());
            cv.put("action_type", entry.getActionType());
            cv.put("block_list_id", entry.getBlockListId());
            cv.put("person_id", entry.getPersonId());
            cv.put("person_name", entry.getName());
            cv.put("phone_number", entry.getPhoneNumber());
            cv.put("msm_message", entry.getMessage());
            cv.put("sms_sr_type", entry.getSmsSrType());

            ret = this.db.insert(table, null, cv);

            // Trimming runs after the insert, so the new row counts among the 100 that are kept.
            long rowId = findTrimPoint(table, entry.getCallType());

            if (rowId != -1)
            {
                // Deletes the older rows of the same call type below the trim point; e.g. with ids
                // 1 to 105 all matching, the trim point is 6 and ids 1 to 5 are removed.
                String sql = "DELETE FROM " + table + " WHERE _id<" + rowId + " AND block_call & " + entry.getCallType();
                this.db.execSQL(sql);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = -1;
        }

        return(ret);
    }

    // id of the 100th newest entry of this call type, or -1 when there are fewer
    private long findTrimPoint(String table, int callType)
    {
        long ret = -1;

        try
        {
            final int MAX_BLOCK_LOG	= 100;

            // The rows come newest first and are limited to 100, so the cursor's last row is the
            // oldest one that survives trimming.
            Cursor cur = this.db.query(table,
                                       new String[]
                                               {
                                                       "_id",
                                                       "block_call",
                                               },
                                       "block_call & " + callType,
                                       null, null, null,
                                       "_id DESC",
                                       Integer.toString(MAX_BLOCK_LOG));

            if (cur != null)
            {
                // The count check returns no trim point while fewer than 100 matching rows exist,
                // so nothing is deleted.
                if (cur.moveToLast() && cur.getCount() == MAX_BLOCK_LOG)
                {
                    ret = cur.getInt(cur.getColumnIndex("_id"));
                }

                cur.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return(ret);
    }

    public final Cursor queryBlockLog(int callType, String column)
    {
        return queryLog("block_log", callType, column);
    }

    public final Cursor querySecretLog(int callType, String column)
    {
        return queryLog("secret_log", callType, column);
    }

    private Cursor queryLog(String table, int callType, String column)
    {
        // callType 0 returns every row; any other value keeps only the rows whose block_call
        // shares a bit with it. column, when given, becomes the ORDER BY clause, and otherwise
        // rows are sorted by _id ascending. The caller closes the returned cursor.
        final String[] tmpColumn =
        {
                "_id",
                "update_at",
                "block_call",
                "action_type",
                "block_list_id",
                "person_id",
                "person_name",
                "phone_number",
                "msm_message",
                "sms_sr_type"
        };

        String where = null;
        String sortBy = column;

        if (sortBy == null)
            sortBy = "_id";

        if (callType != 0)
            where = "block_call&" + callType;

        return this.db.query(table, tmpColumn, where, null, null, null, sortBy);
    }

    public final boolean deleteBlockLog(int rowId)
    {
        return deleteLogById("block_log", rowId);
    }

    public final boolean deleteSecretLog(int rowId)
    {
        return deleteLogById("secret_log", rowId);
    }

    private boolean deleteLogById(String table, int rowId)
    {
        // Returns false only when the delete throws; an id that matches no row still counts as
        // success.
        boolean ret = true;

        try
        {
            String sql = "DELETE FROM " + table + " WHERE _id=" + rowId;
            this.db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = false;
        }

        return(ret);
    }

    public final boolean clearBlockLog()
    {
        // Removes every block log row regardless of call type; returns false only on an exception.
        boolean ret = true;

        try
        {
            String sql = "DELETE FROM block_log";
            this.db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = false;
        }

        return(ret);
    }

    public final boolean clearSecretLog()
    {
        boolean ret = true;

        try
        {
            String sql = "DELETE FROM secret_log";
            this.db.execSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ret = false;
        }

        return(ret);
    }

    public final boolean exportBlockList()
    {
        // Writes every rule as a JSON array with one object per row to callfilter/blocklist.dat on
        // external storage, creating the folder if needed. Each column, including _id and
        // phone_number_key, is stored as a string. Returns true only after the file is written.
        // Returns false if the JSON step fails, storage is not mounted, the folder cannot be made
        // or the write throws.
        boolean ret	            = false;
        Cursor c			    = queryAllBlocks();
        JSONArray jsonList		= new JSONArray();

        if (c != null)
        {
            try
            {
                String[] columns = c.getColumnNames();

                while (c.moveToNext())
                {
                    JSONObject jsonContact = new JSONObject();

                    for (int j = 0; j < columns.length; j++)
                    {
                        String key		= columns[j];
                        // A null column value makes JSONObject.put drop that key, so the importer
                        // falls back to its default for that field.
                        String value	= c.getString(c.getColumnIndex(key));

                        jsonContact.put(key, value);
                    }

                    jsonList.put(jsonContact);
                }

                c.close();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return(ret);
            }
        }

        c.close();

        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            File file		= null;
            FileWriter fw	= null;

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/callfilter/";

            try
            {
                file = new File(path);

                if (file.exists() || file.mkdirs())
                {
                    file = new File(path + "blocklist.dat");
                    fw	 = new FileWriter(file);

                    fw.write(jsonList.toString());
                    fw.close();

                    ret = true;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // A failed write still releases the file.
                if (fw != null)
                    try { fw.close(); } catch (IOException ignored) { }
            }
        }

        return ret;
    }

    public final boolean importBlockList()
    {
        // Reads callfilter/blocklist.dat back, parses it as a JSON array and stores each object
        // through saveBlockEntry, ignoring that method's result. Returns false when storage is not
        // mounted, the file is missing, reading fails or the JSON is malformed. Rules saved before
        // a parse error stay saved.
        boolean ret = false;
        StringBuffer contents = new StringBuffer();

        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED) == false)
        {
            return ret;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/callfilter/blocklist.dat";

        BufferedReader br = null;

        try
        {
            File file = new File(path);

            if (file.exists() == false)
            {
                return ret;
            }

            br = new BufferedReader(new FileReader(file));
            String tmp;

            // Lines are joined without separators; this works because the export writes the JSON
            // on a single line.
            while ((tmp = br.readLine()) != null)
            {
                contents.append(tmp);
            }

            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A failed read still releases the file.
            if (br != null)
                try { br.close(); } catch (IOException ignored) { }
            return ret;
        }

        try
        {
            JSONArray jsonList = new JSONArray(contents.toString());

            for (int i = 0; i < jsonList.length(); i++)
            {
                JSONObject entry = jsonList.getJSONObject(i);

                // Fields missing from an object keep these defaults. block_call and block_call_log
                // default to 3, the same value the version-3 upgrade gives existing rules. _id and
                // phone_number_key are never read, and the key is recomputed when the rule is
                // saved.
                int person_id					= 0;
                String person_name				= "";
                String phone_number				= "";
                int search_type					= 0;
                int repeat_type					= 0;
                int alldays						= 0;
                int start						= 0;
                int end							= 0;
                int week						= 0;
                int block_call_type				= 3;
                int block_call_log_type			= 3;

                // getInt also accepts the numeric strings that the export writes.
                if (entry.has("person_id"))
                    person_id	= entry.getInt("person_id");
                if (entry.has("person_name"))
                    person_name	= entry.getString("person_name");
                if (entry.has("phone_number"))
                    phone_number	= entry.getString("phone_number");
                if (entry.has("searchtype"))
                    search_type	= entry.getInt("searchtype");
                if (entry.has("action_type"))
                    repeat_type	= entry.getInt("action_type");
                if (entry.has("day_all"))
                    alldays	= entry.getInt("day_all");
                if (entry.has("day_from"))
                    start	= entry.getInt("day_from");
                if (entry.has("day_to"))
                    end	= entry.getInt("day_to");
                if (entry.has("week"))
                    week	= entry.getInt("week");
                if (entry.has("block_call"))
                    block_call_type	= entry.getInt("block_call");
                if (entry.has("block_call_log"))
                    block_call_log_type	= entry.getInt("block_call_log");

                BlockRule em = new BlockRule(person_id, person_name, phone_number,
                                                  search_type, repeat_type, alldays, start, end, week,
                                                  block_call_type, block_call_log_type);

                saveBlockEntry(em);
            }

            ret = true;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return ret;
    }
}
