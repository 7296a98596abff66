/*
 * Sends this checkbox's state with flag value 8 to ToneControl.updateWeekday for the current
 * recordId. Sibling listeners use 1, 2, 4, 16, 32 and 64.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.CompoundButton;

final class ToneBit8ChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ToneControl control;

    ToneBit8ChangeListener(final ToneControl control) {
        this.control = control;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        ToneControl.updateWeekday(this.control, this.control.recordId,
                isChecked, 8);
    }
}
