/*
 * Turns time scheduling on or off for the current rule. The checked state is stored as the rule's
 * schedule type through CallFilterDatabase.boolToInt, and the start and end time buttons are
 * enabled only while the box is checked.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.CompoundButton;

final class ToneEnabledListener implements CompoundButton.OnCheckedChangeListener {

    final ToneControl control;

    ToneEnabledListener(final ToneControl control) {
        this.control = control;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        final CallFilterDatabase db = CallFilterDatabase.getInstance(this.control);
        final BlockRule r = db.getBlockById(this.control.recordId);
        r.setScheduleType(CallFilterDatabase.boolToInt(isChecked));
        db.updateBlockEntry(r);
        this.control.startButton.setEnabled(isChecked);
        this.control.endButton.setEnabled(isChecked);
    }
}
