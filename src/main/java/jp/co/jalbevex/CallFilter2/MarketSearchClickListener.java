/*
 * Opens a store search for one publisher's apps through a market: URI when its settings item is
 * tapped.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class MarketSearchClickListener implements Preference.OnPreferenceClickListener {

    final Settings settings;

    MarketSearchClickListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final Uri uri = Uri.parse("market://search?q=pub:publisher.example");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Any failure to start the activity, such as no app handling market: URIs, is caught and
        // ignored, so the tap then does nothing visible.
        try {
            this.settings.startActivity(intent);
        } catch (final Exception e) {
        }
        return false;
    }
}
