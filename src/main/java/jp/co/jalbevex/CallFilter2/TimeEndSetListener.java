/*
 * Stores the time picked as a rule's end and shows it on ToneControl's end button. The rule is
 * reloaded by recordId, changed and written back with updateBlockEntry.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeEndSetListener implements TimePickerDialog.OnTimeSetListener {

    final TimeEndPickClickListener parent;

    TimeEndSetListener(final TimeEndPickClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        final CallFilterDatabase db = CallFilterDatabase.getInstance(this.parent.control);
        final BlockRule r = db.getBlockById(this.parent.control.recordId);
        // Packs the time as hour*100+minute, matching the split in TimeEndPickClickListener: 21:05
        // becomes 2105 and the button reads "21:05".
        r.setEndTime((100 * hourOfDay) + minute);
        db.updateBlockEntry(r);
        final String timeString =
                (String.format("%02d", hourOfDay)) + ':'
                + (String.format("%02d", minute));
        this.parent.control.endButton.setText(timeString);
    }
}
