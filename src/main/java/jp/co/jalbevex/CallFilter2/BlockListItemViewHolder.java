/*
 * Holds one row's four child views so getView finds them once per inflated row.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.ImageView;
import android.widget.TextView;

final class BlockListItemViewHolder {
	TextView nameView;
	TextView numberView;
	ImageView typeIcon;
	ImageView smsIcon;
}
