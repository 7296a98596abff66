/*
 * Drives call filtering from telephony state changes. On RINGING it classifies the incoming
 * number, picks a block mode from the matched rule, mutes the ringer and then rejects, schedules
 * or silences the call. OFFHOOK finishes a pending hang-up and restores the ringer. IDLE records
 * the blocked call and clears the outgoing-call marker. The branches share state on
 * CallFilterService, chiefly the static running flag, plus the audioManager/lastState pair, whose
 * non-null audioManager means "we muted and must restore".
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Calendar;

// This is the phone state listener initiated by the CallFilterService ( background service )
public final class CallStateListener extends PhoneStateListener {
	final CallFilterService service;
	public CallStateListener(CallFilterService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		// load settings
		service.loadSettings();

		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			// With the disconnect option on, a ringing event is ignored while the stored
			// "outgoing" marker is "true".
			if (Settings.isDisconnectOption(service)
					&& service.database.getPref("outgoing", "false").equals("true")) {
				break;
			}

			// running guards against handling repeated RINGING events for the same call.
			if (CallFilterService.running == true) {
				break;
			}
			CallFilterService.running = true;

			service.blocking = false;
			service.rejected = false;
			service.silenced = false;

			try {
				service.incomingNumber = incomingNumber == null ?
						"null" : incomingNumber;

				CallClassifier classifier = new CallClassifier();
				service.callResult = classifier.classify(service, incomingNumber, service.unknownEnabled,
						service.database, 1);

				int result = 0;
				// A call is a block candidate when the classifier matched it in category 1, or
				// when it matched a rule whose flags have bit 0 set.
				if ((service.callResult.matched == true && service.callResult.category == 1)
						|| (service.callResult.matched == true && service.callResult.rule != null
								&& (service.callResult.rule.getFlags() & 1) != 0)) {

					// block mode: 0 rejects the call, 1 follows the schedule, 2 lets it ring
					int mode;
					// A match without a rule, such as a category-1 match, always rejects.
					if (service.callResult.rule == null) {
						mode = 0;
					} else if (service.callResult.rule.getMatchMode() == 4) {
						// secret call
						if (Settings.isDisableSecretCall(service.getApplicationContext())) {
							// For a secret call, break leaves the switch without blocking when
							// secret calls are disabled, or when neither a purchase nor the trial
							// period is active.
							break;
						}
						if (SecretCallTrial.isPurchased(service.getApplicationContext())) {
						} else if (SecretCallTrial.isInTrialPeriod(service.getApplicationContext())) {
						} else {
							break;
						}

						mode = service.getBlockMode();	// use default mode
					} else if (service.callResult.rule.getRepeatMode() == 0) {
						mode = 0;
					} else if (service.callResult.rule.getRepeatMode() == 1) {
						mode = 1;
					} else {
						mode = 2;
					}

					// With the block list turned off, ordinary rules that would reject or schedule
					// are skipped, while secret calls and let-ring rules still go on.
					if (service.blockListEnabled == false) {
						if (service.callResult.rule != null && service.callResult.rule.getMatchMode() != 4) {
							if (mode == 0 || mode == 1) {
								break;
							}
						}
					}

					if (service.audioManager == null) {
						AudioManager audman = (AudioManager) service.getSystemService(
							Context.AUDIO_SERVICE);

						// If the ringer was already muted, do nothing. Otherwise,
						// save state and mute.
						if (audman != null
							&& audman.getRingerMode() != AudioManager.RINGER_MODE_SILENT
							&& mode != 2) {

							service.audioManager = audman;
							service.lastState = service.audioManager.getRingerMode();
							service.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						}
					}

					service.blocking = true;

					if (mode == 0) {
						// Whether to hang up is remembered in endCallOnOffhook so OFFHOOK can stop
						// blocking later.
						service.endCallOnOffhook = Settings.isEndCallOption(service);
						// With the end-call option on, the hang-up is deferred to the OFFHOOK
						// branch through endCallOnOffhook. Otherwise the service handler is asked
						// at once through sendHandlerMessage.
						if (service.endCallOnOffhook == true) {
							// end an incoming call
							try {
								CallFilterService.pressHeadsetButton(service);
							} catch (Exception e) {
								// ignore failures
							}
						}
						else {
							CallFilterService.sendHandlerMessage(service);
						}
						service.rejected = true;
						result = 1;
					}
					else if (mode == 1) {
						// scheduled blocking
						Calendar calendar = Calendar.getInstance();
						// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so dayIndex runs 0 to 6
						// and bitWord lines up with BlockRule.weekdays. bitWordAdjusted is the
						// previous day's bit, with Sunday wrapping to Saturday (bit 6).
						int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
						int bitWord = 1 << dayIndex;
						int bitWordAdjusted = 1 << ( dayIndex == 0 ? 6 : dayIndex - 1 );

						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int minute = calendar.get(Calendar.MINUTE);
						int startTime = service.callResult.rule.getStartTime();
						int endTime = service.callResult.rule.getEndTime();
						int timeNumber = hour * 100 + minute;
						// before the start of a range past midnight, the range began on the previous day
						if (service.callResult.rule.getScheduleType() == 1
								&& endTime < startTime
								&& timeNumber < startTime) {
							// Example: a 22:00–06:00 rule (2200/600) at 01:30 on Tuesday gives
							// timeNumber 130, which is below 2200, so Monday's bit is checked. The
							// wrap branch below then matches because 130 <= 600.
							bitWord = bitWordAdjusted;
						}

						if ((service.callResult.rule.getWeekdays() & bitWord) != 0) {
							if (service.callResult.rule.getScheduleType() == 1) {
								if (startTime <= endTime) {
									if (startTime <= timeNumber && endTime >= timeNumber) {
										result = 1;
									} else {
									}
								}
								else {
									if (startTime <= timeNumber && timeNumber <= 2359) {
										result = 1;
									} else if ( 0 <= timeNumber && endTime >= timeNumber ) {
										result = 1;
									} else {
									}
								}
							} else {
								result = 1;
							}
						}
					}
				}

				// result 0 means no blocking: any mute applied above is undone before leaving.
				if (result == 0) {
					// do nothing
					if (service.audioManager != null) {

						service.audioManager.setRingerMode(service.lastState);
						service.audioManager = null;
					}
					break;
				}

				// A call that was blocked but not rejected (a schedule hit, or mode 2) is only
				// silenced.
				if (service.rejected == false) {
					service.silenced = true;
				}
			}
			catch (Exception e) {
				// reset call state and ringer
				CallFilterService.savePreviousState(service);

				if (service.audioManager != null) {
					service.audioManager.setRingerMode(service.lastState);
					service.audioManager = null;
				}

				if (CallFilterService.running == true) {
					CallFilterService.running = false;
				}
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// This finishes the hang-up deferred in the RINGING branch and clears the flag, so it
			// runs only once per call.
			if (service.endCallOnOffhook == true) {
				CallFilterService.sendHandlerMessage(service);
				service.endCallOnOffhook = false;
			}

			if (service.audioManager != null) {
				service.audioManager.setRingerMode(service.lastState);
				service.audioManager = null;
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			// restore the ringer after a short delay
			service.handler.postDelayed(new RingerRestorer(this), 500);

			if (CallFilterService.running == true) {
				// a filtered call has ended
				CallFilterService.savePreviousState(service);
				CallFilterService.recordBlockedCall(service);
				CallFilterService.running = false;
			} else if (service.outgoingNumber != null) {
				String numberKey = CallFilterDatabase.makePhoneNumberKey(service.outgoingNumber);

				// After an outgoing call ends, its call-log entries are deleted only when the
				// number is in the block list and the delete-log setting is on.
				if ((service.database.getBlockByNumberKey(numberKey) != null)
						&& (Settings.isDeleteLog(service.getApplicationContext()) == true)) {
					service.deleteCallLogEntries(service.outgoingNumber);
				}

				service.outgoingNumber = null;
				service.database.setPref("outgoing", "false");
			} else {
				service.database.setPref("outgoing", "false");
			}

			// Each call that ends gives the trial notifier a chance to post its once-a-day notice.
			SecretCallTrial.notifyTrialStatus(service.getApplicationContext());

			break;
		}
	}
}
