/*
 * Shows the tutorial's second page by switching TutorialActivity to the tutorial2 layout on a tap.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class TutorialPage2ShowListener implements View.OnClickListener {

    final TutorialActivity activity;

    TutorialPage2ShowListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.showLayout(R.layout.tutorial2);
    }
}
