/*
 * Status query with code 5 and an empty payload; parseStatus returns the reply's checksum byte,
 * sign-extended to int, as the status.
 */
package com.th.opensdk.protocol.command;

import com.th.opensdk.e.Frame;
import com.th.opensdk.protocol.ResponseParser;

//查询网关状态: 0或1为正常
public class StatusQuery implements ResponseParser<Frame> {

	@Override
	public byte getTypeCode() {
		return 5;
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
