/*
 * Switches the secret call tutorial to the tutorials2 layout through
 * TutorialSecretActivity.showLayout when tapped.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class SecretTutorialPage2ClickListener implements View.OnClickListener {

    final TutorialSecretActivity activity;

    SecretTutorialPage2ClickListener(final TutorialSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.showLayout(R.layout.tutorials2);
    }
}
