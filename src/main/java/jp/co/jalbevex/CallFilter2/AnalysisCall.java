/*
 * Shows an analysis of the last recorded incoming call. onCreate binds three result blocks and a
 * radio group whose listener gets this activity. showAnalysis reads the stored settings and the
 * previous number from CallFilterDatabase and classifies that number again through CallClassifier.
 * It then fills in the number, a Blocked or Not Blocked verdict, the reason row and an advice
 * message. Radio 01 gives advice on the filter settings and radio 02 on voicemail handling.
 * showAnalysis reads the block fields that onCreate sets, so it must run after onCreate.
 */
package jp.co.jalbevex.CallFilter2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.co.jalbevex.actionbarcompatlib.ActionBarActivity;

public class AnalysisCall extends ActionBarActivity{

	int radioOption;
	
	/**
	 * Set in onCreate and made visible by the static showAnalysis, which reads these fields
	 * directly from the activity it is given.
	 */
	LinearLayout incomingResultBlock;
	LinearLayout analysisBlockedBlock;
	LinearLayout adviceBlock;
		
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analysiscall);
     
        //findViewById
        incomingResultBlock = (LinearLayout)this.findViewById(R.id.IncomingResultBlock);
        analysisBlockedBlock = (LinearLayout)this.findViewById(R.id.AnalysisBlocked);
        adviceBlock = (LinearLayout)this.findViewById(R.id.AdviceBlock);
                        
        
        RadioGroup radioGroup = (RadioGroup)this.findViewById(R.id.RadioGroupSelectOne);
    	// The listener is given this activity so that a change of the checked button can fill in
    	// this activity's views.
    	radioGroup.setOnCheckedChangeListener(new AnalysisRadioListener(this));
    }

    // Shows the filter result and advice for the previous incoming call, depending on the checked radio button
    static void showAnalysis(AnalysisCall activity, int checkedId) {
        TextView incomingNumView = (TextView) activity.findViewById(R.id.AnalysisIncomingNum);
        TextView filterResultView = (TextView) activity.findViewById(R.id.AnalysisFilterResut);
        LinearLayout blockedLayout = (LinearLayout) activity.findViewById(R.id.AnalysisBlocked);
        TextView blockedByView = (TextView) activity.findViewById(R.id.AnalysisBlockedBy);
        TextView adviceMessageView = (TextView) activity.findViewById(R.id.AdviceMessage);
        TextView adviceLinkTitleView = (TextView) activity.findViewById(R.id.AdviceLinkTitle);
        TextView adviceLinkView = (TextView) activity.findViewById(R.id.AdviceLink);
        // Every setting is stored as a string, so a flag is on only when it equals "true". A
        // missing key falls back to the default given here; for example, with no previous call the
        // number shown is "No Set".
        CallFilterDatabase helper = CallFilterDatabase.getInstance(activity.getApplicationContext());
        String enableUnknown = helper.getPref("enableUnknown", "false");
        String enableBlockList = helper.getPref("enableBlockList", "false");
        String prevIncomingCall = helper.getPref("prevIncomingCall", "No Set");
        helper.getPref("prevBlocking", "false").equals("true");
        boolean unknownEnabled = enableUnknown.equals("true");
        boolean blockListEnabled = enableBlockList.equals("true");
        // All three blocks are made visible for any checked id, including one matched by neither
        // branch below.
        activity.incomingResultBlock.setVisibility(View.VISIBLE);
        activity.analysisBlockedBlock.setVisibility(View.VISIBLE);
        activity.adviceBlock.setVisibility(View.VISIBLE);
        // The stored number is classified again with the current settings rather than read from a
        // saved verdict. result.matched decides Blocked or Not Blocked, matchType picks the reason
        // text and category picks the advice.
        LookupResult result = new CallClassifier().classify(activity, prevIncomingCall, unknownEnabled, helper, 1);
        incomingNumView.setText(prevIncomingCall);
        // 0 means no advice text, in which case the message view is hidden and cleared below.
        int adviceRes = 0;
        // Radio 01 explains the verdict and gives advice about the filter switches.
        if (checkedId == R.id.AnalysisRadio01) {
            if (result.matched) {
                filterResultView.setText("Blocked");
                int blockedByRes = 0;
                if (result.matched) {
                    switch (result.matchType) {
                        // Match type 1 maps to no reason string, so the reason row is hidden even
                        // though the call counts as blocked. Types 2, 3 and 4 name a number,
                        // start-with or not-in-contacts match, and any other type also hides the
                        // row.
                        case 1:
                            blockedByRes = 0;
                            break;
                        case 2:
                            blockedByRes = R.string.analysys_blockby_number;
                            break;
                        case 3:
                            blockedByRes = R.string.analysys_blockby_startwith;
                            break;
                        case 4:
                            blockedByRes = R.string.analysys_blockby_notincontacts;
                            break;
                        default:
                            break;
                    }
                }
                if (blockedByRes != 0) {
                    blockedLayout.setVisibility(View.VISIBLE);
                    blockedByView.setText(blockedByRes);
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the layout does not
                    // shift between verdicts.
                    blockedLayout.setVisibility(View.INVISIBLE);
                    blockedByView.setText("");
                }
                adviceRes = R.string.analysys_advice_normal;
            } else {
                filterResultView.setText("Not Blocked");
                blockedLayout.setVisibility(View.INVISIBLE);
                // For a category other than 1, the advice depends on the block-list switch: off
                // gives the checkbox1 text, on gives the no-match text. Category 1 depends on the
                // enableUnknown switch instead: off gives the checkbox2 text, on gives the normal
                // text.
                if (result.category != 1) {
                    if (!blockListEnabled) {
                        adviceRes = R.string.analysys_advice_checkbox1;
                    } else if (!result.matched) {
                        adviceRes = R.string.analysys_advice_nomatch;
                    }
                } else if (!unknownEnabled) {
                    adviceRes = R.string.analysys_advice_checkbox2;
                } else {
                    adviceRes = R.string.analysys_advice_normal;
                }
            }
            if (adviceRes != 0) {
                adviceMessageView.setVisibility(View.VISIBLE);
                adviceMessageView.setText(adviceRes);
            } else {
                adviceMessageView.setVisibility(View.INVISIBLE);
                adviceMessageView.setText("");
            }
            // Both branches hide the link title and clear the link text; this method never fills
            // them in. Any checked id other than the two radios leaves every view untouched except
            // the number and the block visibility.
            adviceLinkTitleView.setVisibility(View.INVISIBLE);
            adviceLinkView.setText("");
        } else if (checkedId == R.id.AnalysisRadio02) {
            int voicemailAdviceRes;
            if (result.matched) {
                filterResultView.setText("Blocked");
                int blockedByRes = 0;
                if (result.matched) {
                    switch (result.matchType) {
                        case 1:
                            blockedByRes = 0;
                            break;
                        case 2:
                            blockedByRes = R.string.analysys_blockby_number;
                            break;
                        case 3:
                            blockedByRes = R.string.analysys_blockby_startwith;
                            break;
                        case 4:
                            blockedByRes = R.string.analysys_blockby_notincontacts;
                            break;
                        default:
                            break;
                    }
                }
                if (blockedByRes != 0) {
                    blockedLayout.setVisibility(View.VISIBLE);
                    blockedByView.setText(blockedByRes);
                } else {
                    blockedLayout.setVisibility(View.INVISIBLE);
                    blockedByView.setText("");
                }
                // A blocked call gets the voicemail-option text when Settings.isEndCallOption
                // returns false and the normal voicemail text when it returns true. A call that
                // was not blocked always gets the not-blocked voicemail text.
                if (!Settings.isEndCallOption(activity)) {
                    voicemailAdviceRes = R.string.analysys_advice_voicemail_option;
                } else {
                    voicemailAdviceRes = R.string.analysys_advice_voicemail_normal;
                }
            } else {
                filterResultView.setText("Not Blocked");
                blockedLayout.setVisibility(View.INVISIBLE);
                voicemailAdviceRes = R.string.analysys_advice_voicemail_notblock;
            }
            if (voicemailAdviceRes != 0) {
                adviceMessageView.setVisibility(View.VISIBLE);
                adviceMessageView.setText(voicemailAdviceRes);
            } else {
                adviceMessageView.setVisibility(View.INVISIBLE);
                adviceMessageView.setText("");
            }
            adviceLinkTitleView.setVisibility(View.INVISIBLE);
            adviceLinkView.setText("");
        }
    }
}
