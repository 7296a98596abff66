/*
 * Moves the secret call tutorial to its tutorials3 layout on a button tap through
 * TutorialSecretActivity.showLayout.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class SecretTutorialPage3Listener implements View.OnClickListener {

    final TutorialSecretActivity activity;

    SecretTutorialPage3Listener(final TutorialSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.showLayout(R.layout.tutorials3);
    }
}
