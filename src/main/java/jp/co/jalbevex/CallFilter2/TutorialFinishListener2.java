/*
 * Click handler that closes the tutorial activity by calling finish.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class TutorialFinishListener2 implements View.OnClickListener {
    final TutorialSecretActivity activity;

    TutorialFinishListener2(TutorialSecretActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.finish();
    }
}
