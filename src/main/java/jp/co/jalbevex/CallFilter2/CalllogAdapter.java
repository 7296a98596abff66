package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

// adapter displays information for the subset of call entries that matches the search
final class CalllogAdapter extends BaseAdapter {
    /**
     * Reads from the list's entries directly, so changes there show after notifyDataSetChanged.
     */
    final CalllogList list;
    private LayoutInflater inflater;

    public CalllogAdapter(CalllogList list, Context context) {
    	this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    // return the size as the number of entries
    @Override
    public final int getCount() {
        return list.entries.size();
    }

    @Override
    public final Object getItem(int position) {
        // The position itself stands in for both the item and its id.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    // create various fields, checkBox, nameView, numberView, dateView
    // use details obtained from the entry
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CalllogViewHolder holder;

        // if there is no view to reuse, inflate a new row and keep its views in a holder
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.calllog_listitem, null);
            holder = new CalllogViewHolder(this);

            holder.nameView = (TextView) convertView.findViewById(R.id.calllog_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.calllog_number);
            holder.dateView = (TextView) convertView.findViewById(R.id.calllog_date);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        }
        else {
            holder = (CalllogViewHolder) convertView.getTag();
        }

        CallLogEntry callEntry;

        callEntry = list.entries.get(position);

        // The name view gets the number and the number view gets the name.
        holder.nameView.setText(callEntry.number);
        holder.numberView.setText(callEntry.name);

        // Dates show relative to now, rounded to minutes.
        holder.dateView.setText(DateUtils.getRelativeTimeSpanString(callEntry.date,
        		System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
        		DateUtils.FORMAT_ABBREV_RELATIVE));

        holder.checkBox.setChecked(callEntry.checked);
        return convertView;
    }

    // when a new sub-set is selected, clear entries of the old sub-set, indicate to the listView
    public void replaceItems(List<CallLogEntry> queryResult) {
        // Entries are cleared and refilled in place, so every holder of the list sees the new set.
        list.entries.clear();

        list.entries.addAll(queryResult);
        notifyDataSetChanged();
    }
}
