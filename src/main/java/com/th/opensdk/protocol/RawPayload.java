/*
 * Sends caller-supplied bytes as they are under type code 15 and keeps the reply data for
 * getResponse.
 */
package com.th.opensdk.protocol;

import com.th.opensdk.e.Frame;

public class RawPayload implements ResponseParser<Frame>{
	private final byte[] request;
	private byte[] response;
	

	public RawPayload(byte[] request) {
		this.request = request;
	}

	@Override
	public byte getTypeCode() {
		return 15;
	}

	@Override
	public int parseStatus(Frame response) {
		byte status = response.getChecksum();
		if (status == 0 || status == 1) {
			// Set only for status 0 or 1, so after any other status getResponse returns the
			// earlier value, or null before the first success.
			this.response = response.getData();
		}
		return status;
	}

	@Override
	public byte[] encode() {
		return request;
	}

	public byte[] getResponse() {
		return response;
	}

}
