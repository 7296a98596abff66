/*
 * Shows a long toast with a trouble hint when the second radio button on the report screen is
 * selected.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.RadioGroup;
import android.widget.Toast;

final class TroubleMessageListener implements RadioGroup.OnCheckedChangeListener {
	final SendReport report;

	TroubleMessageListener(final SendReport sendReport) {

		this.report = sendReport;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {

		String message = "";
		if (checkedId == R.id.RadioButton02) {
			message = report.getString(R.string.vm_trouble);
			// The toast appears only when the resource text is longer than one character, so an
			// empty or one-character string shows nothing.
			if (message.length() > 1) {
				Toast.makeText(report, message, Toast.LENGTH_LONG).show();
			}


		}

	}

}
