/*
 * Holds the name, message and date views of one SMS-history row so recycled rows skip
 * findViewById. It is stored as the row's tag.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.TextView;

final class SmsViewHolder {
    final BlockHistorySmsAdapter                            adapter;
    TextView                                  nameView;
    TextView                                  messageView;
    TextView                                  dateView;

    SmsViewHolder(BlockHistorySmsAdapter adapter)
    {
        this.adapter = adapter;
    }
}
