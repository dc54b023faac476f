package com.th.opensdk.protocol;

import com.th.opensdk.d.Codec;

import java.io.UnsupportedEncodingException;

/**
 * A request sent in one frame: its command code, its data, and how the reply's status is read.
 */
public interface ResponseParser<T extends Codec> {
	byte getTypeCode();

	/**
	 * Reads the status from the reply frame; an implementation may also keep data from it.
	 */
	int parseStatus(T response);

	/**
	 * Data bytes of the request; may throw UnsupportedEncodingException.
	 */
	byte[] encode() throws UnsupportedEncodingException;
}
