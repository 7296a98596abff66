/*
 * Reads which trouble option is checked on the report screen and passes its id and label to
 * SendReport.sendReport. If nothing is checked, it asks the user to choose one.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

final class SendReportClickListener implements android.view.View.OnClickListener {
	final SendReport report;

	SendReportClickListener(final SendReport sendReport) {
		this.report = sendReport;
	}

	public final void onClick(View view) {

		/*
		 * 選択項目をチェック (便宜上、選択項目なしのときはrbIdに-1をセットします。)
		 */
		RadioGroup rbg = (RadioGroup) report.findViewById(R.id.RadioGroup01);
		// RadioGroup returns -1 when no button is checked.
		int rbId = rbg.getCheckedRadioButtonId();
		if (rbg.getCheckedRadioButtonId() == -1)
			Toast.makeText(report, R.string.select_radio,
					Toast.LENGTH_LONG).show();
		else {

			String rbMsg = "";
			// Each of the four known button ids maps to its label string. Any other id leaves the
			// label as an empty string.
			switch (rbId) {

				case R.id.RadioButton01:
					rbMsg = report.getString(R.string.RadioButton01);
					break;
				case R.id.RadioButton02:
					rbMsg = report.getString(R.string.RadioButton02);
					break;
				case R.id.RadioButton03:
					rbMsg = report.getString(R.string.RadioButton03);
					break;
				case R.id.RadioButton04:
					rbMsg = report.getString(R.string.RadioButton04);
					break;
			}

			// This runs only when some button is checked.
			report.sendReport(rbId, rbMsg);

		}

	}
}
