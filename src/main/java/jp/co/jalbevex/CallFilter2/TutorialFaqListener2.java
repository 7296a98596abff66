/*
 * Click handler that switches the tutorial activity's content to the FAQ layout through
 * showLayout.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class TutorialFaqListener2 implements View.OnClickListener {
    final TutorialSecretActivity activity;

    TutorialFaqListener2(TutorialSecretActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.showLayout(R.layout.tutorials_faq);
    }
}
