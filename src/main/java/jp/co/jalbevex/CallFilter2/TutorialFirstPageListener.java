/*
 * Returns the tutorial to its first page by switching TutorialActivity to the tutorial1 layout.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class TutorialFirstPageListener implements View.OnClickListener {

    final TutorialActivity activity;

    TutorialFirstPageListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.showLayout(R.layout.tutorial1);
    }
}
