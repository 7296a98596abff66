/*
 * Turns a list of blocked entries into list rows, each showing the entry's name and number plus
 * two status icons. The constructor decodes the four icon bitmaps once, and getView hands those
 * same bitmaps to every row. Recycled row views are reused through a ViewHolder stored as the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapts a raw list of BlockRecord objects into rows of blocklist_listitem; every element must be a
 * BlockRecord or the casts in getView throw.
 */
final class BlockListAdapter extends BaseAdapter
{
	private LayoutInflater				inflater;
	private ArrayList					items;
	/**
	 * Decoded once per adapter and shared by all rows; emptyIcon fills any icon slot whose bit is
	 * off.
	 */
	private Bitmap					    blockIcon, silentIcon, smsIcon, emptyIcon;

	public BlockListAdapter(Context context, ArrayList items)
	{
		this.inflater		= LayoutInflater.from(context);
		this.items	        = items;
        this.blockIcon      = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_block_call);
        this.silentIcon     = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_silent);
        this.smsIcon        = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_block_sms);
        this.emptyIcon      = BitmapFactory.decodeResource(context.getResources(), R.drawable.stat_notify_empty);
	}

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so a row's id changes if the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // Only a freshly inflated row needs its child views looked up; recycled rows already carry
        // their holder as the tag set below.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.blocklist_listitem, null);

            holder                  = new ViewHolder();
            holder.nameView         = (TextView)convertView.findViewById(R.id.blocklist_name);
            holder.numberView       = (TextView)convertView.findViewById(R.id.blocklist_number);
            holder.typeIcon         = (ImageView)convertView.findViewById(R.id.type_icon);
            holder.smsIcon          = (ImageView)convertView.findViewById(R.id.sms_icon);

            convertView.setTag(holder);
        }
        else
        {
            holder                  = (ViewHolder)convertView.getTag();
        }

        holder.nameView.setText(((BlockRecord)items.get(position)).name);
        holder.numberView.setText(((BlockRecord)items.get(position)).number);

        // Bit 1 of blockType drives the call icon and bit 2 the SMS icon; e.g. blockType 3 with
        // actionType 1 shows the silent icon and the SMS icon, while blockType 2 shows an empty
        // call slot and the SMS icon.
        if ((((BlockRecord)items.get(position)).blockType & 1) == 0)
        {
            holder.typeIcon.setImageBitmap(emptyIcon);
        }
        else
        {
            // With call blocking on, actionType 0 picks the block icon and any other value picks
            // the silent icon.
            if (((BlockRecord)items.get(position)).actionType == 0)
                holder.typeIcon.setImageBitmap(blockIcon);
            else
                holder.typeIcon.setImageBitmap(silentIcon);
        }

        // Each slot is set in both branches, so a recycled row never keeps the previous entry's
        // icon.
        if ((((BlockRecord)items.get(position)).blockType & 2) == 0)
        {
            holder.smsIcon.setImageBitmap(emptyIcon);
        }
        else
        {
            holder.smsIcon.setImageBitmap(smsIcon);
        }

        return convertView;
    }

}
