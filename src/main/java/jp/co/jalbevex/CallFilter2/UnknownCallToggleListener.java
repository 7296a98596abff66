/*
 * Saves the unknown-caller switch as a "true"/"false" string under "enableUnknown" and refreshes
 * the filter service, which reads it on its next settings load.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.CompoundButton;

final class UnknownCallToggleListener implements CompoundButton.OnCheckedChangeListener {
	final CallFilter filter;
	UnknownCallToggleListener(CallFilter filter) {
		this.filter = filter;
	}

	// if the user toggled the unknown call button, save the setting
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		CallFilterDatabase database = CallFilterDatabase.getInstance(filter);

		database.setPref("enableUnknown", String.valueOf(isChecked));
		CallFilter.updateFilterService(filter);
	}
}
