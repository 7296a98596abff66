/*
 * Closes the secret call tutorial by finishing TutorialSecretActivity when its button is tapped.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

final class SecretTutorialCloseListener implements View.OnClickListener {

    final TutorialSecretActivity activity;

    SecretTutorialCloseListener(final TutorialSecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
