package jp.co.jalbevex.CallFilter2;

import java.util.Date;

/**
 * Holds one row of block_log or secret_log; callType is 1 for a call and 2 for an SMS.
 */
public final class BlockEntry2 {
	/**
	 * 0 until the row comes back from the database; the two shorter constructors always pass 0.
	 */
	private int id;
	private Date date;
	private int callType;
	private int actionType;
	private int blockListId;
	private int personId;
	private String personName;
	private String phoneNumber;
	private String message;
	private int smsSrType;

	/**
	 * A new log row; id and date are given by the database when it is inserted.
	 */
	public BlockEntry2(int callType, int actionType, int blockListId,
			String personName, String phoneNumber, String message) {
		// The row gets person id 0 and sms_sr_type 0; sms_sr_type 1 comes only from the
		// three-argument constructor.
		this(0, null, callType, actionType, blockListId, 0, personName, phoneNumber, message, 0);
	}

	/**
	 * An SMS sent by yourself: call type 2 and sms_sr_type 1.
	 */
	public BlockEntry2(String personName, String phoneNumber, String message) {
		this(0, null, 2, 0, 0, 0, personName, phoneNumber, message, 1);
	}

	/**
	 * For a row read back without sms_sr_type; it is stored as 0.
	 */
	public BlockEntry2(int id, Date date, int callType, int actionType, int blockListId,
			int personId, String personName, String phoneNumber, String message) {
		this(id, date, callType, actionType, blockListId, personId, personName, phoneNumber, message, 0);
	}

	/**
	 * Every other constructor ends here. Nothing is checked, so date and each string may be null.
	 */
	public BlockEntry2(int id, Date date, int callType, int actionType, int blockListId,
			int personId, String personName, String phoneNumber, String message, int smsSrType) {
		this.id = id;
		this.date = date;
		this.callType = callType;
		this.actionType = actionType;
		this.blockListId = blockListId;
		this.personId = personId;
		this.personName = personName;
		this.phoneNumber = phoneNumber;
		this.message = message;
		this.smsSrType = smsSrType;
	}

	public int getId() { return id; }
	public Date getDate() { return date; }
	public int getCallType() { return callType; }
	public int getActionType() { return actionType; }
	public int getBlockListId() { return blockListId; }
	public int getPersonId() { return personId; }
	public String getName() { return personName; }
	public String getPhoneNumber() { return phoneNumber; }
	public String getMessage() { return message; }
	public int getSmsSrType() { return smsSrType; }
}
