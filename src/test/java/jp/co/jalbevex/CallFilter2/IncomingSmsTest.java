/*
 * Builds a raw SMS-DELIVER PDU and sends it as an ordered SMS_RECEIVED broadcast, the form in
 * which a message reaches the app. A receiver registered at priority 0 collects the bodies that
 * get through, playing the inbox. The test expects only the unblocked message to reach it, and one
 * SMS row in the block log for the blocked one.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.Telephony;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 7: an SMS from a blocked number is logged and kept from the inbox by CallReceiver. */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

	/** The ordered SMS_RECEIVED broadcast of one GSM SMS-DELIVER with a UCS-2 body. */
	static Intent sms(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no service centre
		pdu.write(0x04); // SMS-DELIVER, no more messages
		// The address length counts digits, not bytes.
		pdu.write(from.length());
		pdu.write(0x81); // national number
		// An odd-length number is padded with F so the digits pair up into semi-octets.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Each byte holds two digits with the second in the high nibble: "03" becomes 0x30.
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0); // protocol
		pdu.write(0x08); // UCS-2
		pdu.writeBytes(new byte[] { 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 }); // time stamp
		// The body is UTF-16 big-endian, and the length byte counts bytes, two per character here,
		// so "Buy now" gives 14.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.writeBytes(text);
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		// A single-part message, so the pdus array has one element, and "3gpp" selects GSM
		// decoding.
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		return intent;
	}

	@Test
	public void smsFromBlockedNumberIsLoggedAndAborted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CallFilterDatabase db = FreshApp.database();
		db.setPref("enableBlockList", "true");
		db.saveBlockEntry(new BlockRule("Spam", "0312345678", 0));
		List<String> inbox = new ArrayList<>();
		IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		filter.setPriority(0);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Records the body of each message that reaches this receiver.
				inbox.add(Telephony.Sms.Intents.getMessagesFromIntent(intent)[0].getMessageBody());
			}
		}, filter);

		// As an ordered broadcast, a receiver can abort it so that later receivers never see it.
		app.sendOrderedBroadcast(sms("0312345678", "Buy now"), null);
		ShadowLooper.idleMainLooper(); // the phone delivers one ordered broadcast at a time
		app.sendOrderedBroadcast(sms("0311112222", "Hello"), null);
		ShadowLooper.idleMainLooper();

		// Only the unblocked message reached the inbox.
		assertEquals(List.of("Hello"), inbox);
		try (Cursor c = db.queryBlockLog(2, null)) {
			// Only the blocked message was logged, under call type 2.
			assertEquals(1, c.getCount());
			c.moveToFirst();
			// person_name holds the rule's first constructor argument, "Spam", and msm_message
			// holds the body.
			assertEquals("Spam", c.getString(c.getColumnIndex("person_name")));
			assertEquals("0312345678", c.getString(c.getColumnIndex("phone_number")));
			assertEquals("Buy now", c.getString(c.getColumnIndex("msm_message")));
		}
	}
}
