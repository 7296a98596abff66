/*
 * Holds the four views of one call-history row so BlockHistoryCallAdapter.getView can refill a
 * recycled row without findViewById. It is stored as that row's tag.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.ImageView;
import android.widget.TextView;

final class CallViewHolder {
    final BlockHistoryCallAdapter                             adapter;
    ImageView                                  typeIcon;
    TextView                                   nameView;
    TextView                                   numberView;
    TextView                                   dateView;

    CallViewHolder(BlockHistoryCallAdapter adapter)
    {
        this.adapter = adapter;
    }
}
