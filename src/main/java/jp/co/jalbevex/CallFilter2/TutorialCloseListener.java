/*
 * Closes the tutorial by finishing TutorialActivity on a tap; TutorialFinishListener makes the
 * same call.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class TutorialCloseListener implements View.OnClickListener {

    final TutorialActivity activity;

    TutorialCloseListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
