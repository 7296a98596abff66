/*
 * Click handler that shows the tutorials3 layout in the tutorial activity through showLayout.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class Tutorials3Listener implements View.OnClickListener {
    final TutorialSecretActivity activity;

    Tutorials3Listener(TutorialSecretActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.showLayout(R.layout.tutorials3);
    }
}
