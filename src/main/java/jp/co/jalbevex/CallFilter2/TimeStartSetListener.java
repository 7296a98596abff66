/*
 * Stores the time picked as a rule's start and shows it on ToneControl's start button. The rule is
 * reloaded by recordId, changed and saved with updateBlockEntry.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeStartSetListener implements TimePickerDialog.OnTimeSetListener {

    final TimeStartPickClickListener parent;

    TimeStartSetListener(final TimeStartPickClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        final CallFilterDatabase db = CallFilterDatabase.getInstance(this.parent.control);
        final BlockRule r = db.getBlockById(this.parent.control.recordId);
        // Packs the time as hour*100+minute to match TimeStartPickClickListener: 9:05 becomes 905
        // and the button shows "09:05".
        r.setStartTime((100 * hourOfDay) + minute);
        db.updateBlockEntry(r);
        final String timeString =
                (String.format("%02d", hourOfDay)) + ':'
                        + (String.format("%02d", minute));
        this.parent.control.startButton.setText(timeString);
    }
}
