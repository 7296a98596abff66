/*
 * Opens a 24-hour time picker preset to the current rule's end time. The rule is read by
 * ToneControl's recordId, and the chosen time goes to TimeEndSetListener.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.TimePickerDialog;
import android.view.View;

final class TimeEndPickClickListener implements View.OnClickListener {

    final ToneControl control;

    TimeEndPickClickListener(final ToneControl control) {
        this.control = control;
    }

    @Override
    public final void onClick(final View v) {
        final CallFilterDatabase db = CallFilterDatabase.getInstance(this.control);
        final BlockRule r = db.getBlockById(this.control.recordId);
        // End time is stored as hour*100+minute, so 1730 splits into hour 17 and minute 30.
        final int hour   = r.getEndTime() / 100;
        final int minute = r.getEndTime() - (hour * 100);
        new TimePickerDialog(this.control, new TimeEndSetListener(this),
                hour, minute, true).show();
    }
}
