/*
 * Caches the views of one call-log row so CalllogAdapter can refill a reused row without repeated
 * findViewById lookups.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.CheckBox;
import android.widget.TextView;

final class CalllogViewHolder {
	final CalllogAdapter adapter;
	TextView nameView;
	TextView numberView;
	TextView dateView;
	CheckBox checkBox;
	CalllogViewHolder(CalllogAdapter adapter) {
		this.adapter = adapter;
	}
}
