/*
 * Adapts the activity's list of BlockRecord objects to rows of the blocklist layout. Rows are
 * recycled through a BlockListItemViewHolder kept in each view's tag. The icon bitmaps are decoded
 * once in the constructor and shared by all rows.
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

final class BlockListAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * This is the same list object the caller passes in, so changes to that list show up here
	 * without a copy.
	 */
	private ArrayList items;

	private Bitmap blockCallIcon;
	private Bitmap silentIcon;
	private Bitmap blockSmsIcon;
	private Bitmap emptyIcon;

	public BlockListAdapter2(Context context, ArrayList array) {
		this.inflater = LayoutInflater.from(context);
		this.items = array;

		// All four bitmaps are decoded here, once per adapter, rather than for each row.
		this.blockCallIcon = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_block_call);

		this.silentIcon = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_silent);

		this.blockSmsIcon = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_block_sms);
		this.emptyIcon = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.stat_notify_empty);

	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * The row position doubles as the id, so callers index numberList with it, not a database id.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		BlockListItemViewHolder holder;

		// A new row view is inflated and its child views looked up only when there is no recycled
		// view. Recycled rows reuse the holder stored by setTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.blocklist_listitem, null);
			holder = new BlockListItemViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.blocklist_name);

			holder.numberView = (TextView) convertView
					.findViewById(R.id.blocklist_number);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.type_icon);
			holder.smsIcon = (ImageView) convertView
					.findViewById(R.id.sms_icon);

			convertView.setTag(holder);
		} else {
			holder = (BlockListItemViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((BlockRecord)this.items.get(position)).name);
		holder.numberView.setText(((BlockRecord)this.items.get(position)).number);
		// bit 1: block calls, bit 2: block messages
		holder.typeIcon.setImageBitmap(
				(((BlockRecord)this.items.get(position)).blockType & 1) == 0
				? this.emptyIcon
				: ((BlockRecord)this.items.get(position)).actionType == 0
						? this.blockCallIcon
						: this.silentIcon
			);

		// The SMS icon depends on bit 2 alone. For example, blockType 3 with actionType 0 picks
		// blockCallIcon here above and blockSmsIcon here, while blockType 0 gives emptyIcon for
		// both.
		holder.smsIcon.setImageBitmap(
				(((BlockRecord)this.items.get(position)).blockType & 2) != 0
				? this.blockSmsIcon
				: this.emptyIcon
			);

		// Both icons are hidden after their bitmaps are set, so each row shows only its name and
		// number.
		holder.typeIcon.setVisibility(View.GONE);
		holder.smsIcon.setVisibility(View.GONE);

		return convertView;
	}

}
