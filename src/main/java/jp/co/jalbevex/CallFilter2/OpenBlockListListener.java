/*
 * Opens the block list screen from the main activity, using the application context for the
 * intent.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.view.View;

// show block list
final class OpenBlockListListener implements View.OnClickListener {
	final CallFilter filter;
	OpenBlockListListener(CallFilter filter) {
		this.filter = filter;
	}

    @Override
	public final void onClick(View v) {
		Intent intent = new Intent(filter.getApplicationContext(),
				BlockList.class);
		filter.startActivity(intent);

	}
}
