/*
 * List adapter for blocked-call history. It turns each BlockEntry2 in the given list into a row
 * that shows name, number, a relative time and a type icon. Both icons are decoded once in the
 * constructor and shared by every row. Rows are recycled through a CallViewHolder kept as the
 * view's tag, so findViewById runs only when a new row is inflated. The item list is held by
 * reference and read on every call.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class BlockHistoryCallAdapter extends BaseAdapter {
    final BlockHistory  history;
    private Bitmap                                        blockIcon;
    private ArrayList                            items;
    private LayoutInflater                                 inflater;
    private Bitmap                                         silentIcon;

    public BlockHistoryCallAdapter(BlockHistory history, Context context, ArrayList arraylist)
    {
        this.history = history;
        inflater = LayoutInflater.from(context);
        items = arraylist;
        // Decoding here rather than in getView avoids building a new bitmap for each row drawn.
        blockIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_block_call);
        silentIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_silent);
    }

    public final int getCount()
    {
        // The count comes straight from the shared list, so it follows whatever the list holds at
        // the moment it is asked.
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        // The position doubles as the id, so an id names a slot and not a particular call entry.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A null convertView means there is no recycled row to reuse. The layout is inflated with
        // no parent and its four child views are looked up once into a new holder.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.blockhistory_listcall, null);
            CallViewHolder holder = new CallViewHolder(this);
            holder.nameView = (TextView)convertView.findViewById(R.id.blockhistory_call_name);
            holder.numberView = (TextView)convertView.findViewById(R.id.blockhistory_call_number);
            holder.dateView = (TextView)convertView.findViewById(R.id.blockhistory_call_date);
            holder.typeIcon = (ImageView)convertView.findViewById(R.id.type_icon);
            convertView.setTag(holder);
        } 
        // From here the holder is valid for both new and recycled rows. The name, number and date
        // texts are rewritten each time, so no text from an earlier item remains.
        final CallViewHolder holder = (CallViewHolder)convertView.getTag();
        holder.nameView.setText(((BlockEntry2)items.get(position)).getName());
        holder.numberView.setText(((BlockEntry2)items.get(position)).getPhoneNumber());
        // A minimum resolution of one minute means times under a minute show as "0 minutes ago".
        holder.dateView.setText(DateUtils.getRelativeTimeSpanString(((BlockEntry2)items.get(position)).getDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
        // Block type 0 shows the block icon and any other value shows the silent icon; when
        // firstLoad is false the icon is hidden.
        if (history.firstLoad)
            holder.typeIcon.setImageBitmap(((BlockEntry2)items.get(position)).getActionType() != 0 ? silentIcon : blockIcon);
        else
            holder.typeIcon.setVisibility(View.GONE);
        return convertView;
    }
}
