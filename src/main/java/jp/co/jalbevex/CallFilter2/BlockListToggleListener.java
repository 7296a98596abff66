/*
 * Saves the block-list switch state and pushes it to the filter service when the user flips the
 * switch.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.CompoundButton;

final class BlockListToggleListener implements CompoundButton.OnCheckedChangeListener {
	final CallFilter filter;
	BlockListToggleListener(CallFilter filter) {
		this.filter = filter;
	}

	// if the user toggled the block list button, save the setting
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		CallFilterDatabase database = CallFilterDatabase.getInstance(filter);

		// The flag is stored as the string "true" or "false", which is the form the rest of the
		// code reads back through getPref.
		database.setPref("enableBlockList", String.valueOf(isChecked));
		// The service is refreshed first, and then the main screen's block count is redrawn to
		// match the new setting.
		CallFilter.updateFilterService(filter);
		filter.updateBlockCount();
	}
}
