/*
 * Parses one frame out of a byte buffer starting at a given index, keeping the total frame length,
 * the frame id and a copy of the payload.
 */
package com.th.opensdk.gateway.model;

import java.util.Arrays;

import com.th.opensdk.util.BitUtil;

public class DataFrame {
	private int length;
	private long frameId;
	private byte[] payload;
	
	public int getLength() {
		return length;
	}
	
	// frame layout: 0x02, length byte, 4-byte frame id, payload
	public boolean parse(byte[] buffer, int index) {
		if ((buffer == null) || (buffer.length < index + 2)) {
			return false;
		}

		if (buffer[index + 0] != 0x02) {
			return false;
		}

		int packetLen = buffer[index + 1];

		// A length byte of 0x80 or above reads as negative in Java, so this same check rejects it.
		if (packetLen < 5) {
			return false;
		}

		// The length byte leaves out the start and length bytes. For example, a length byte of 7
		// at index 0 gives a 9-byte frame whose payload is bytes 6 to 8.
		packetLen += 2;

		if ((index + packetLen) > buffer.length) {
			return false;
		}
		
		length = packetLen;

		int offset = index;
		boolean littleEndian = false;

		frameId = BitUtil.bytesToLong(buffer, (offset += 2), littleEndian);
		payload = Arrays.copyOfRange(buffer, offset += 4, index + packetLen);

		return true;
	}

	public long getFrameId() {
		return frameId;
	}
	
	public byte[] getPayload() {
		return payload;
	}
}
