/*
 * Parses the host information reply under type code 1. From a status 0 or 1 frame it keeps the
 * sender id, the whole data as text, and a version number read from the same data.
 */
package com.th.opensdk.protocol;

import com.th.opensdk.e.Frame;
import com.th.opensdk.util.BitUtil;

//主机信息回应
public class InfoResponse implements ResponseParser<Frame> {
	private String deviceId;
	private String info;
	private int version;
	
	@Override
	public byte getTypeCode() {
		return 1;
	}

	@Override
	public byte[] encode() {
		return null;
	}

	@Override
	public int parseStatus(Frame response) {
		byte status = response.getChecksum();
		// Fields are filled only for status 0 or 1. Other statuses leave earlier values in place
		// and are returned to the caller.
		if (status == 0 || status == 1) {
			this.deviceId = response.getSender();
			byte[] content = response.getData();
			// The same data bytes feed both the text and the version; they are not split between
			// them.
			this.info = BitUtil.bytesToString(content);
			this.version = BitUtil.bytesToInt(content,  4, true);
		}
		return status;
	}
	
	public String getInfo() {
		return info;
	}

	public int getVersion() {
		return version;
	}

}
