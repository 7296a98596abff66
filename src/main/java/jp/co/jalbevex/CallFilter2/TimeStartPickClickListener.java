/*
 * Opens a 24-hour time picker preset to the current rule's start time. The rule is read by
 * ToneControl's recordId, and the chosen time goes to TimeStartSetListener.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.TimePickerDialog;
import android.view.View;

final class TimeStartPickClickListener implements View.OnClickListener {

    final ToneControl control;

    TimeStartPickClickListener(final ToneControl control) {
        this.control = control;
    }

    @Override
    public final void onClick(final View v) {
        final CallFilterDatabase db = CallFilterDatabase.getInstance(this.control);
        final BlockRule r = db.getBlockById(this.control.recordId);
        // Start time is stored as hour*100+minute, so 905 splits into hour 9 and minute 5.
        int hour   = r.getStartTime() / 100;
        int minute = r.getStartTime() - (hour * 100);
        new TimePickerDialog(this.control, new TimeStartSetListener(this),
                hour, minute, true).show();
    }
}
