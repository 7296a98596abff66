/*
 * Runnable that calls SignService.showOverlay when run, so that call can be scheduled wherever a
 * Runnable is accepted.
 */
package jp.co.jalbevex.CallFilter2;

final class SignServiceRunnable implements Runnable {

    final SignService service;

    SignServiceRunnable(final SignService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.showOverlay();
    }
}
