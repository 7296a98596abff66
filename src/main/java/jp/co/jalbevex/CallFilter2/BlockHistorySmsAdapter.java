/*
 * List adapter for blocked SMS history. It turns each BlockEntry2 into a row that shows a sender
 * label, a relative time and the message text. Rows are recycled through an SmsViewHolder stored
 * as the view's tag, and the label is chosen per item.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class BlockHistorySmsAdapter extends BaseAdapter {
    final BlockHistory          history;
    private ArrayList                                items;
    private LayoutInflater                              inflater;

    public BlockHistorySmsAdapter(BlockHistory history, Context context, ArrayList arraylist)
    {
        this.history = history;
        inflater = LayoutInflater.from(context);
        items = arraylist;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        // The position is used as the id, as in the call history adapter.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Views are inflated and looked up only when no recycled row is given; after that the
        // holder is read back from the tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.blockhistory_listsms, null);
            SmsViewHolder holder = new SmsViewHolder(this);
            holder.nameView = (TextView)convertView.findViewById(R.id.blockhistory_sms_name);
            holder.dateView = (TextView)convertView.findViewById(R.id.blockhistory_sms_date);
            holder.messageView = (TextView)convertView.findViewById(R.id.blockhistory_sms_sms);
            convertView.setTag(holder);
        } 
        SmsViewHolder holder = (SmsViewHolder)convertView.getTag();
        BlockEntry2 item = (BlockEntry2)items.get(position);
        // An SMS sr type of 1 shows the localized "yourself" string. For any other type, a null or
        // empty name falls back to the phone number: a name of "" with number "12345" shows
        // "12345", while a name of "Ann" shows "Ann".
        if (item.getSmsSrType() == 1)
            holder.nameView.setText(history.getApplicationContext().getString(R.string.yourself));
        else
        if (item.getName() == null || item.getName().length() == 0)
            holder.nameView.setText(item.getPhoneNumber());
        else
            holder.nameView.setText(item.getName());
        // Minute resolution and an abbreviated format, the same as the call history rows.
        holder.dateView.setText(DateUtils.getRelativeTimeSpanString(item.getDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
        holder.messageView.setText(item.getMessage());
        return convertView;
    }
}
