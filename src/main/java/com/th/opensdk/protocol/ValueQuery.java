/*
 * Fixed one-byte query under type code 15 that reads a single value from the second byte of the
 * reply data.
 */
package com.th.opensdk.protocol;

import com.th.opensdk.e.Frame;

public class ValueQuery implements ResponseParser<Frame> {
	private int value;

	@Override
	public byte getTypeCode() {
		return 15;
	}

	@Override
	public int parseStatus(Frame response) {
		byte status = response.getChecksum();
		// 状态为0或1时读取数据
		if (status == 0 || status == 1) {
			// The byte is signed, so 0xFF reads as -1.
			value = response.getData()[1];
		}
		return status;
	}

	@Override
	public byte[] encode() {
		return new byte[]{12};
	}

    public int getValue() {
        return value;
    }
}
