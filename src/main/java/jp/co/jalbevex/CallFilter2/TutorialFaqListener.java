/*
 * Shows the tutorial's FAQ page by switching TutorialActivity to the tutorial_faq layout on a tap.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class TutorialFaqListener implements View.OnClickListener {

    final TutorialActivity activity;

    TutorialFaqListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.showLayout(R.layout.tutorial_faq);
    }
}
