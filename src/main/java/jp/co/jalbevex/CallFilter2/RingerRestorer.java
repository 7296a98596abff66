/*
 * Restores the ringer mode saved before muting, posted 500 ms after a call goes idle. Clearing
 * audioManager afterwards means a later restore step finds nothing to undo.
 */
package jp.co.jalbevex.CallFilter2;

final class RingerRestorer implements Runnable {
	final CallStateListener listener;
	RingerRestorer(CallStateListener listener) {
		this.listener = listener;
	}

    @Override
    public final void run() {
        if (listener.service.audioManager != null) {
            listener.service.audioManager.setRingerMode(listener.service.lastState);
            listener.service.audioManager = null;
        }
    }
}
