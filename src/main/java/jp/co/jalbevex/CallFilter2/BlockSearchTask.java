/*
 * Loads block rules from CallFilterDatabase into BlockList.entries in the background. Then, on the
 * UI thread, it installs a BlockListAdapter over those entries and switches between the list and
 * the empty-text view. An optional filter keeps only names that start with it, and the sort order
 * defaults to "_id". Entries are appended to here, not cleared.
 */
package jp.co.jalbevex.CallFilter2;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

final class BlockSearchTask extends AsyncTask {

    final BlockList list;
    private final String sortOrder;
    private final CharSequence filter;

    BlockSearchTask(BlockList list, String sortOrder, CharSequence  filter)
    {
        super();
        this.list = list;
        this.sortOrder = sortOrder;
        this.filter = filter;
    }
    protected final Object doInBackground(Object... params)
    {
        Cursor cursor = null;
        BlockRecord notInContactsEntry = null;
        String order = sortOrder;
        
        CallFilterDatabase manager = CallFilterDatabase.getInstance(list);
        String where = null;
        String[] whereArgs = null;
        
        // GLOB is case-sensitive, so both the column and the filter are uppercased. Filter "ab"
        // gives the pattern "AB*", which matches "Abe" and "ABC". Characters such as * ? [ in the
        // filter keep their GLOB meaning, and an empty filter gives "*", which matches every
        // non-null name.
        if(filter != null)
        {
        	where = "UPPER(person_name) GLOB ?";
            whereArgs = new String[] {
                filter.toString().toUpperCase() + "*"
            };
        }
        
        // A null sort order falls back to "_id", so rows come back in insertion-id order.
        if (sortOrder == null)
            order = "_id";
        
        
        // A null cursor skips the loop and leaves entries as they were.
        cursor = manager.queryBlocks(where, whereArgs, order);
        if (cursor != null)
        {
            while (cursor.moveToNext()) 
            {
                // Column indexes are looked up by name for every row.
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("person_name"));
                String number = cursor.getString(cursor.getColumnIndex("phone_number"));
                int searchType = cursor.getInt(cursor.getColumnIndex("searchtype"));
                int actionType = cursor.getInt(cursor.getColumnIndex("action_type"));
                int blockCall = cursor.getInt(cursor.getColumnIndex("block_call"));
                
                // search type 4 is left out; only the last type 2 entry is kept and added at the end
                if (searchType == 4) {
                    continue;
                }
                else if (searchType == 2)
                {
                    notInContactsEntry = new BlockRecord(_id,name,number,searchType,actionType,blockCall);
                }
                else
                {
	                BlockRecord blockentry = new BlockRecord(_id,name,number,searchType,actionType,blockCall);
	                list.entries.add(blockentry);
                }
            }
            // The cursor is closed only after every row has been read.
            cursor.close();
        }
        // Placing the kept type 2 entry last puts it at the bottom of the list, whatever the sort
        // order.
        if (notInContactsEntry != null)
        {
            list.entries.add(notInContactsEntry);
        }
        return null;
    }

    protected final void onPostExecute(Object result)
    {
        BlockListAdapter adapter = new BlockListAdapter(list, list.entries);
        list.blockListView.setAdapter(adapter);
        TextView textView = (TextView)list.findViewById(R.id.empty_list);
        // With no entries and no filter, the empty-text view replaces the list. With a filter and
        // no hits, the visibility is left as it was, so an empty filtered result still shows the
        // list area.
        if (list.entries.size() == 0)
        {
            if (filter == null)
            {
                list.blockListView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        } else
        {
            list.blockListView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        super.onPostExecute(result);
    }
}
