/*
 * Opens the block history screen from the main activity, using the application context for the
 * intent.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.view.View;

// show block history
final class OpenBlockHistoryListener implements View.OnClickListener {
	final CallFilter filter;
	OpenBlockHistoryListener(CallFilter filter) {
		this.filter = filter;
	}

    @Override
	public final void onClick(View v) {
		filter.startActivity(new Intent(filter.getApplicationContext(), BlockHistory.class));
	}
}
