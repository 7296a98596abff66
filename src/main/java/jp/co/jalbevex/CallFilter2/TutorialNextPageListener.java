/*
 * Advances the tutorial by switching TutorialActivity to the tutorial2 layout, the same layout
 * TutorialPage2ShowListener shows.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class TutorialNextPageListener implements View.OnClickListener {

    final TutorialActivity activity;

    TutorialNextPageListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.showLayout(R.layout.tutorial2);
    }
}
