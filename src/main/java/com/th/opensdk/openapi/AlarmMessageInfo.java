/*
 * Serializable holder for one alarm record: time, message text, serial number and the id, name and
 * type of its source, set and read through plain accessors.
 */
package com.th.opensdk.openapi;

import java.io.Serializable;

public class AlarmMessageInfo implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable as long as the field set stays compatible.
	 */
	private static final long serialVersionUID = -3080366456897738851L;
	private long mAlarmTime;// 报警时间
	private String mMessage;// 报警信息
	private int mSerialNo;// 序号
	/**
	 * Source fields describe what raised the alarm and are filled only by whoever calls the
	 * setters.
	 */
	private long mSourceId;
	private String mSourceName;
	private int mSourceType;

	public AlarmMessageInfo() {
	}

	public long getAlarmTime() {
		return mAlarmTime;
	}

	public String getMessage() {
		return mMessage;
	}

	public int getSerialNo() {
		return mSerialNo;
	}

	public long getSourceId() {
		return mSourceId;
	}

	public String getSourceName() {
		return mSourceName;
	}

	public int getSourceType() {
		return mSourceType;
	}

	public void setAlarmTime(long alarmTime) {
		this.mAlarmTime = alarmTime;
	}

	public void setMessage(String mMessage) {
		this.mMessage = mMessage;
	}

	public void setSerialNo(int serialNo) {
		this.mSerialNo = serialNo;
	}

	public void setSourceId(long sourceId) {
		this.mSourceId = sourceId;
	}

	public void setSourceName(String sourceName) {
		this.mSourceName = sourceName;
	}

	public void setSourceType(int sourceType) {
		this.mSourceType = sourceType;
	}

}
