/*
 * Ends the tutorial on a tap by finishing TutorialActivity, which returns to the screen that
 * started it.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class TutorialFinishListener implements View.OnClickListener {

    final TutorialActivity activity;

    TutorialFinishListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
