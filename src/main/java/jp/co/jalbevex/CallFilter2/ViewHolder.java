/*
 * Holds one list row's four views, stored as the row's tag.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    TextView	nameView;
    TextView	numberView;
    ImageView	typeIcon;
    ImageView	smsIcon;
}
