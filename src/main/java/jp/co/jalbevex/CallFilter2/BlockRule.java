/*
 * A plain data holder for one block-list rule: the number and display name, how the number is
 * matched, what happens on a match, an optional time schedule and two flag words.
 * CallStateListener reads these fields when a call rings, and SaveSelectedListener builds rules
 * from call-log entries with the three-argument constructor. rowId is not set by any constructor
 * and is assigned separately through setRowId.
 */
package jp.co.jalbevex.CallFilter2;

public final class BlockRule {
	private int type;
	private String number;
	private String name;
	/**
	 * CallStateListener treats match mode 4 as a secret call.
	 */
	private int matchMode;
	/**
	 * CallStateListener maps 0 to rejecting the call, 1 to blocking on the schedule, and any other
	 * value to letting the phone ring.
	 */
	private int repeatMode;
	/**
	 * 1 means the start/end time window is checked; any other value blocks for the whole of each
	 * selected day.
	 */
	private int scheduleType;
	/**
	 * Times are encoded as hour*100+minute, so 22:30 is 2230; endTime below startTime means the
	 * range runs past midnight.
	 */
	private int startTime;
	private int endTime;
	/**
	 * Bit n stands for Calendar.DAY_OF_WEEK n+1, so bit 0 is Sunday and bit 6 is Saturday; 62 sets
	 * bits 1 to 5.
	 */
	private int weekdays;
	/**
	 * Bit 0 is tested by CallStateListener as "this rule blocks calls", and bit 1 is read by
	 * blocksSms.
	 */
	private int flags;
	private int flags2;
	
	public BlockRule() {
		
	}
	
	public BlockRule(String number, 
			String name, 
			int matchMode) {
		this.type = 0;
		this.number = number;
		this.name = name;
		this.matchMode = matchMode;
		this.repeatMode = 0;
		this.scheduleType = 0;
        this.startTime = 0;	// 00:00
        this.endTime = 600;	// 06:00
        this.weekdays = 62;	/* from monday to friday */
        // 0x3 sets both low bits, so a new rule blocks calls and SMS, and logsSms returns true.
        this.flags = 0x3;
        this.flags2 = 0x3;
        
	}

    public BlockRule(int type,
    		String number, String name, 
    		int matchMode, int repeatMode, 
    		int scheduleType,
    		int startTime, int endTime, int weekdays,
    		int flags, int flags2) {
    	this.type = type;
        this.number = number;
        this.name = name;
        this.matchMode = matchMode;
        this.repeatMode = repeatMode;
        this.scheduleType = scheduleType;
        this.startTime = startTime;		
        this.endTime = endTime;	
        this.weekdays = weekdays;
        this.flags = flags;
    	this.flags2 = flags2;
        
    }

    public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMatchMode() {
		return matchMode;
	}

	public void setMatchMode(int matchMode) {
		this.matchMode = matchMode;
	}

	public int getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}

	public int getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(int scheduleType) {
		this.scheduleType = scheduleType;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(int weekdays) {
		this.weekdays = weekdays;
	}

	public int getFlags() {
		return flags;
	}

	/**
	 * Whether the rule blocks SMS: bit 1 (value 2) of flags, the block_call bits.
	 */
	public boolean blocksSms() {
		return (this.flags & 0x2) != 0;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getFlags2() {
		return flags2;
	}

	public void setFlags2(int flags2) {
		this.flags2 = flags2;
	}

	/**
	 * Whether the rule logs blocked SMS: bit 1 (value 2) of flags2, the block_call_log bits.
	 */
	public boolean logsSms() {
		return (this.flags2 & 0x2) != 0;
	}

	private int rowId;
}
