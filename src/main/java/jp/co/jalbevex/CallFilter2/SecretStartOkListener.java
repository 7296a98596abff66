package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK handler for the secret start dialog; opens the secret call screen.
 */
final class SecretStartOkListener implements DialogInterface.OnClickListener {

    final SecretStartClickListener parent;

    SecretStartOkListener(final SecretStartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // parent.settings is both the intent's context and the starter; which button was pressed
        // is not read.
        final Intent intent = new Intent(this.parent.settings, SecretActivity.class);
        this.parent.settings.startActivity(intent);
    }
}
