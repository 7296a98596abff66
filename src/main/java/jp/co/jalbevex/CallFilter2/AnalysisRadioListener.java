/*
 * Stores the checked radio id in the owning AnalysisCall's radioOption and redraws its analysis
 * with that option.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.RadioGroup;

//ラジオボッタンのクリックイベント
final class AnalysisRadioListener implements RadioGroup.OnCheckedChangeListener {
	final AnalysisCall analysisCall;
	
	AnalysisRadioListener(AnalysisCall analysisCall){
		this.analysisCall=analysisCall;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.AnalysisRadio01:
			analysisCall.radioOption = R.id.AnalysisRadio01;
			break;
		case R.id.AnalysisRadio02:
			analysisCall.radioOption = R.id.AnalysisRadio02;
			break;
		default:
			break;
		}
		// Runs for every id, so an unknown id redraws with the option that was stored last.
		AnalysisCall.showAnalysis(analysisCall, analysisCall.radioOption);
	}
}
