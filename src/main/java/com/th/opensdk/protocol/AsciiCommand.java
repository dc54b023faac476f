/*
 * Request that sends a text command encoded as ASCII bytes under type code 2. From a successful
 * reply it keeps the frame's send time and a boolean taken from the first data byte.
 */
package com.th.opensdk.protocol;

import com.th.opensdk.e.Frame;

import java.io.UnsupportedEncodingException;

//Ascii 控制指令
public class AsciiCommand implements ResponseParser<Frame> {
	private final String text;
	private long longValue;
	private boolean flag;
	

	public AsciiCommand(String text) {
		this.text = text;
	}

	@Override
	public byte getTypeCode() {
		return 2;
	}

	@Override
	public int parseStatus(Frame response) {
		// The status byte comes from the frame's getChecksum. Values 0 and 1 both count as a reply
		// carrying data.
		byte status = response.getChecksum();
		if(status == 0 || status == 1){
			longValue = response.getSendTime();
			if(response.getData() != null && response.getDataLength() > 0){
				// flag is true only when the first data byte equals 1. With no data it keeps its
				// previous value.
				flag = response.getData()[0] == 1;
			}
		}
		return status;
	}

	@Override
	public byte[] encode() throws UnsupportedEncodingException {
		// Characters outside ASCII are replaced, not rejected, by String.getBytes.
		return text.getBytes("US-ASCII");		
	}

	public long getLongValue() {
		return longValue;
	}

	public boolean isFlag() {
		return flag;
	}
}
