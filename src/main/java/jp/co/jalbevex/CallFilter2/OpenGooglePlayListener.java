/*
 * Opens this app's own store page. The URI is built from the package name of Settings, which is
 * reached through the confirm listener and then its toggle listener parent.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenGooglePlayListener implements DialogInterface.OnClickListener {

    final StopSecretCallConfirmListener parent;

    OpenGooglePlayListener(final StopSecretCallConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int what) {
        final Uri uri = Uri.parse("market://details?id="
                + this.parent.parent.settings.getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Exceptions from starting the activity are swallowed, so without a store app the button
        // only closes the dialog.
        try {
            this.parent.parent.settings.startActivity(intent);
        } catch (final Exception e) {
        }
    }
}
