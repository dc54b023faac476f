/*
 * Generic command request under type code 25: one command byte plus a length-prefixed payload. The
 * reply is judged only by its status byte.
 */
package com.th.opensdk.protocol;

import com.th.opensdk.e.Frame;

//命令协议
public class CommandMessage implements ResponseParser<Frame> {
	private final byte commandCode;
	private final byte[] payload;

	public CommandMessage(byte commandCode, byte[] payload){
		this.commandCode = commandCode;
		// A null payload is stored as an empty array, so encode always emits at least two bytes.
		this.payload = payload == null ? new byte[0] : payload;
	}
	@Override
	public byte getTypeCode() {
		return 25;
	}

	@Override
	public int parseStatus(Frame response) {
		return response.getChecksum();
	}

	@Override
	public byte[] encode() {
		// Layout is [code, length, payload...]. For example, code 5 with payload {9, 8} gives {5,
		// 2, 9, 8}, and an empty payload gives {5, 0}.
		byte[] rep = new byte[2 + payload.length];
		rep[0] = commandCode;
		// The length fits in one byte, so it has to be read unsigned: 200 is stored as 0xC8.
		rep[1] = (byte) payload.length;
		if(payload.length > 0){
			System.arraycopy(payload, 0, rep, 2, payload.length);
		}
		return rep;
	}

}
