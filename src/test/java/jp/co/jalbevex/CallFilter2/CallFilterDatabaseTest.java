/*
 * Checks the rules of the app's SQLite store through CallFilterDatabase: number keys, prefs,
 * saving and looking up rules, deleting by type, trimming the logs, importing JSON from external
 * storage and upgrading an older schema. Each test starts from freshDatabase, which clears the
 * process-wide singleton through FreshApp and then opens the current application's database. The
 * same clearing runs after each test, so the next test or class never gets this instance back. A
 * test that needs a particular file on disk, as the upgrade test does, writes it first and then
 * calls freshDatabase again so that getInstance opens it.
 */
package jp.co.jalbevex.CallFilter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules of callfilter2.db that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CallFilterDatabaseTest {
	/**
	 * The test application's own context, used by the upgrade test to delete and reopen the
	 * database file directly.
	 */
	private Context ctx;
	/**
	 * Reassigned by freshDatabase; a test that rewrites the file must call freshDatabase again, or
	 * this field still holds the instance opened on the old file.
	 */
	private CallFilterDatabase db;

	@Before
	public void freshDatabase() throws Exception {
		// Clearing must come before getInstance, otherwise the instance left by an earlier class,
		// bound to an earlier application, would be returned.
		forgetInstance();
		ctx = RuntimeEnvironment.getApplication();
		db = CallFilterDatabase.getInstance(ctx);
	}

	/** The singleton outlives a test: each test (and the next class) opens its own app's database. */
	@After
	public void forgetInstance() throws Exception {
		// The returned instance is thrown away; only the reset of the singleton and of
		// CallFilterService.running is wanted here.
		FreshApp.database();
	}

	/**
	 * Takes the row count and closes the cursor, so tests can count rows without leaking cursors;
	 * the cursor can't be used afterwards.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void numberKeysAreReversedDigitsWithoutSeparators() {
		// The key drops separators and then reverses the digits: "03-1234-5678" becomes
		// "0312345678" and then "8765432130".
		assertEquals("8765432130", CallFilterDatabase.makePhoneNumberKey("03-1234-5678"));
		assertEquals("8765432130", CallFilterDatabase.makePhoneNumberKey("(03) 1234,5678"));
		// Only - ( ) space and comma are dropped: '+' and '.' stay.
		assertEquals("4321.318+", CallFilterDatabase.makePhoneNumberKey("+81 3.1234"));
		// A null number gives an empty key rather than an exception.
		assertEquals("", CallFilterDatabase.makePhoneNumberKey(null));
	}

	@Test
	public void prefIsInsertedOnceThenUpdated() {
		// A key that was never set gives back the supplied default.
		assertEquals("def", db.getPref("enableUnknown", "def"));
		// setPref returns 0 when it inserts a new row and 1 when it updates the existing one, so
		// each key is stored only once.
		assertEquals(0, db.setPref("enableUnknown", "1"));
		assertEquals(1, db.setPref("enableUnknown", "0"));
		assertEquals("0", db.getPref("enableUnknown", "def"));
		db.setPref("License", "ok");
		// Pairs are joined as "key-value|", each with a trailing bar, here in the order the keys
		// were first set.
		assertEquals("enableUnknown-0|License-ok|", db.getAllPrefs());
	}

	@Test
	public void duplicateNumberKeyIsRefusedWhateverTheMatchMode() {
		// saveBlockEntry returns 0 for a new row, 1 for an update of an existing row id and 2 when
		// the number key is already taken.
		assertEquals(0, db.saveBlockEntry(new BlockRule("Alice", "03-1234-5678", 0)));
		// Stored crossed: person_name from getNumber, phone_number from getName, read back alike.
		BlockRule saved = db.getBlockByNumberKey("8765432130");
		assertEquals("Alice", saved.getNumber());
		assertEquals("03-1234-5678", saved.getName());
		// "0312345678" gives the same key as "03-1234-5678", so it is refused although the name
		// differs.
		assertEquals(2, db.saveBlockEntry(new BlockRule("Bob", "0312345678", 0)));
		// A start-with rule (mode 1) with the same digits still gives the same key and is refused.
		assertEquals(2, db.saveBlockEntry(new BlockRule("start With...", "03 1234 5678", 1)));
		assertEquals(2, db.saveBlockEntry(new BlockRule("Carol", "0312345678", 4)));
		assertEquals(0, db.saveBlockEntry(new BlockRule("not in contacts", "", 2)));
		// A second rule of mode 2 with an empty number is refused like any other duplicate.
		assertEquals(2, db.saveBlockEntry(new BlockRule("not in contacts", "", 2)));
		// An existing row id is updated, never refused.
		saved.setNumber("Alice B");
		assertEquals(1, db.saveBlockEntry(saved));
		assertEquals("Alice B", db.getBlockById(saved.getRowId()).getNumber());
		// Only Alice and the first mode-2 rule were stored; none of the refused saves left a row.
		assertEquals(2, count(db.queryAllBlocks()));
	}

	@Test
	public void lookupsHonourMatchModeAndCallTypeFlags() {
		// The exact rule carries block_call 1 and the prefix rule carries 2 in the tenth argument,
		// as the lookups by call type 1 and 2 below show.
		db.saveBlockEntry(new BlockRule(0, "Alice", "0312345678", 0, 0, 0, 0, 600, 62, 1, 3));
		db.saveBlockEntry(new BlockRule(0, "start With...", "0120", 1, 0, 0, 0, 600, 62, 2, 3));
		String exact = CallFilterDatabase.makePhoneNumberKey("0312345678");
		String freeDial = CallFilterDatabase.makePhoneNumberKey("0120-123-456");
		// Key prefix (the number's last digits) and a shared block_call bit.
		assertEquals("0312345678", db.getBlockByKeyAndCallType(exact.substring(0, 9), 1).getName());
		// Call type 2 shares no bit with the rule's block_call of 1, so nothing is found.
		assertNull(db.getBlockByKeyAndCallType(exact.substring(0, 9), 2));
		// "Start with" rules only: the stored reversed prefix must end the caller's key.
		assertEquals("0120", db.findBlockBySuffix(freeDial, 2).getName());
		// Same rule, but its block_call of 2 shares no bit with call type 1.
		assertNull(db.findBlockBySuffix(freeDial, 1));
		// "0990123456" reverses to "6543210990", which does not end in "0210".
		assertNull(db.findBlockBySuffix(CallFilterDatabase.makePhoneNumberKey("0990123456"), 2));
		// The exact rule has mode 0, so the suffix lookup skips it even though its key matches.
		assertNull(db.findBlockBySuffix(exact, 1));
		// getSpecialBlock looks for a mode-2 rule, and none was saved in this test.
		assertNull(db.getSpecialBlock());
	}

	@Test
	public void deleteBlockEntriesSeparatesSecretNumbersFromTheBlockList() {
		db.saveBlockEntry(new BlockRule("Alice", "0311111111", 0));
		db.saveBlockEntry(new BlockRule("start With...", "0120", 1));
		db.saveBlockEntry(new BlockRule("not in contacts", "", 2));
		db.saveBlockEntry(new BlockRule("Secret", "0322222222", 4));
		// true deletes only the mode-4 rules and keeps the other three, including the mode-2 rule
		// that getSpecialBlock returns.
		assertTrue(db.deleteBlockEntries(true));
		assertEquals(0, count(db.queryType4Blocks()));
		assertEquals(3, count(db.queryNonType4Blocks()));
		assertEquals(2, db.getSpecialBlock().getMatchMode());
		db.saveBlockEntry(new BlockRule("Secret", "0322222222", 4));
		// false deletes every rule that is not mode 4, the mode-2 rule among them, and keeps the
		// secret number.
		assertTrue(db.deleteBlockEntries(false));
		assertEquals(0, count(db.queryNonType4Blocks()));
		assertEquals(1, count(db.queryType4Blocks()));
		assertNull(db.getSpecialBlock());
	}

	@Test
	public void logsKeepTheNewestHundredRowsPerCallType() {
		// 105 call rows, with an SMS row written just before calls 0, 50 and 100, so SMS rows sit
		// among the calls that get trimmed.
		for (int i = 0; i < 105; i++) {
			if (i % 50 == 0) {
				db.insertBlockLog(new BlockEntry2(2, 0, 0, "sms", "s" + i, "hi"));
			}
			// insertBlockLog returns the new row id, which is positive on success.
			assertTrue(db.insertBlockLog(new BlockEntry2(1, 0, 0, "call", "c" + i, null)) > 0);
		}
		Cursor calls = db.queryBlockLog(1, null);
		// Only the newest 100 of the 105 calls are kept: c0 to c4 are dropped, so the cursor's
		// first row is c5, the oldest one kept.
		assertEquals(100, calls.getCount());
		calls.moveToFirst();
		assertEquals("c5", calls.getString(calls.getColumnIndex("phone_number")));
		calls.close();
		// The SMS rows among the trimmed calls stay.
		assertEquals(3, count(db.queryBlockLog(2, null)));
		// 101 sent messages are trimmed to 100, which drops s0.
		for (int i = 0; i < 101; i++) {
			db.insertSecretLog(new BlockEntry2("me", "s" + i, "text"));
		}
		Cursor sent = db.querySecretLog(0, null);
		assertEquals(100, sent.getCount());
		sent.moveToFirst();
		assertEquals("s1", sent.getString(sent.getColumnIndex("phone_number")));
		// Rows written by insertSecretLog read back with sms_sr_type 1.
		assertEquals(1, sent.getInt(sent.getColumnIndex("sms_sr_type")));
		sent.close();
		// Call type 0 returns the 100 calls plus the 3 SMS rows, but none of the 100 secret log
		// rows.
		assertEquals(103, count(db.queryBlockLog(0, null)));
	}

	@Test
	public void importFillsMissingColumnsAndStopsAtBrokenEntries() throws Exception {
		// The import reads from external storage, so the storage is reported as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Without blocklist.dat the import fails.
		assertFalse(db.importBlockList());
		File dir = new File(Environment.getExternalStorageDirectory(), "callfilter");
		dir.mkdirs();
		// The first entry gives only phone_number; the second gives name, mode and block_call as
		// strings, and the import parses them.
		write(new File(dir, "blocklist.dat"),
				"[{\"phone_number\":\"0312345678\"},\n{\"person_name\":\"Bob\",\"phone_number\":\"0120\",\n"
						+ "\"searchtype\":\"1\",\"block_call\":\"2\"}]");
		assertTrue(db.importBlockList());
		BlockRule bare = db.getBlockByNumberKey("8765432130");
		// Missing columns take defaults: an empty name, mode 0, end time and weekdays 0, and 3 for
		// both flag sets.
		assertEquals("", bare.getNumber());
		assertEquals(0, bare.getMatchMode());
		assertEquals(0, bare.getEndTime());
		assertEquals(0, bare.getWeekdays());
		assertEquals(3, bare.getFlags());
		assertEquals(3, bare.getFlags2());
		// "0120" is stored under the key "0210".
		BlockRule prefix = db.getBlockByNumberKey("0210");
		assertEquals("Bob", prefix.getNumber());
		assertEquals(1, prefix.getMatchMode());
		assertEquals(2, prefix.getFlags());
		assertEquals(3, prefix.getFlags2());
		// An entry that is not an object fails the import; the entries before it are kept.
		write(new File(dir, "blocklist.dat"), "[{\"phone_number\":\"0399999999\"}, 7, {\"phone_number\":\"0388888888\"}]");
		// The import fails at the entry 7 and never reaches the third entry, so this file adds
		// only its first rule, for three rules in all.
		assertFalse(db.importBlockList());
		assertEquals(3, count(db.queryAllBlocks()));
	}

	@Test
	public void upgradeFromVersionOneKeepsRulesAndAddsTheLogs() throws Exception {
		// The file is deleted first so that openOrCreateDatabase builds the old layout from
		// nothing instead of opening the current schema.
		ctx.deleteDatabase("callfilter2.db");
		SQLiteDatabase old = ctx.openOrCreateDatabase("callfilter2.db", 0, null);
		old.execSQL("create table block_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, person_id INTEGER, "
				+ "person_name TEXT, phone_number TEXT, phone_number_key TEXT, delflg INTEGER, searchtype INTEGER)");
		old.execSQL("create table pref (_id INTEGER PRIMARY KEY AUTOINCREMENT, pref_key TEXT, pref_value TEXT)");
		old.execSQL("insert into block_list (person_name, phone_number, phone_number_key, searchtype) "
				+ "values ('Alice', '0312345678', '8765432130', 0)");
		old.execSQL("insert into pref (pref_key, pref_value) values ('License', 'ok')");
		// The file is marked as schema version 1, so the next open through CallFilterDatabase
		// starts from that version.
		old.setVersion(1);
		old.close();
		// Reopening through the singleton runs the upgrade on this file.
		freshDatabase();
		// The version-1 rule answers call type 2 and reads back flags2 of 3, so the upgrade
		// supplied values for columns the old table lacked.
		BlockRule kept = db.getBlockByKeyAndCallType("8765432130", 2);
		assertEquals("Alice", kept.getNumber());
		assertEquals(3, kept.getFlags2());
		assertEquals("ok", db.getPref("License", null));
		// Version 1 had no log tables; these inserts succeed only if the upgrade created them.
		assertTrue(db.insertBlockLog(new BlockEntry2("me", "0312345678", "hi")) > 0);
		assertTrue(db.insertSecretLog(new BlockEntry2("me", "0312345678", "hi")) > 0);
	}

	/**
	 * Uses the platform default charset; the JSON written here is plain ASCII.
	 */
	private static void write(File file, String text) throws Exception {
		try (FileWriter w = new FileWriter(file)) {
			w.write(text);
		}
	}
}
