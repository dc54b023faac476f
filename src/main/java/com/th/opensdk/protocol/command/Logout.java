/*
 * Logout command with code 4 and an empty payload; the reply's checksum byte is returned unchanged
 * as the status.
 */
package com.th.opensdk.protocol.command;

import com.th.opensdk.e.Frame;
import com.th.opensdk.protocol.ResponseParser;

//退出登录, 结束会话
public class Logout implements ResponseParser<Frame> {

	@Override
	public byte getTypeCode() {
		return 4;
	}

	@Override
	public int parseStatus(Frame response) {
		return response.getChecksum();
	}

	@Override
	public byte[] encode() {
		return new byte[0];
	}
}
