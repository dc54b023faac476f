/*
 * Static helpers for frame fields. read and write share one byte loop, and littleEndian chooses
 * whether the first or last byte is least significant; the public int and long methods fix the
 * width at 2 or 4 bytes, and the string methods map bytes to uppercase hex and back.
 */
package com.th.opensdk.util;

/**
 * Field codecs of the frame layouts: int fields are 2 bytes, long fields 4 bytes (unsigned), ids are
 * 6 bytes shown as 12 hex digits.
 */
public final class BitUtil {

	private static long read(byte[] data, int offset, int size, boolean littleEndian) {
		long value = 0;
		for (int i = 0; i < size; i++) {
			// Each byte is masked to 0..255 before shifting, so results are unsigned: {0x12, 0x34}
			// gives 0x1234 = 4660 big-endian and 0x3412 = 13330 little-endian.
			int b = data[offset + (littleEndian ? size - 1 - i : i)] & 0xFF;
			value = (value << 8) | b;
		}
		return value;
	}

	private static byte[] write(long value, int size, boolean littleEndian) {
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			// Byte i takes bits 8i to 8i+7, and bits above size bytes are dropped:
			// writeInt(0x12345, false) gives {0x23, 0x45}.
			bytes[littleEndian ? i : size - 1 - i] = (byte) (value >> (8 * i));
		}
		return bytes;
	}

	public static int readInt(byte[] data, int offset, boolean littleEndian) {
		return (int) read(data, offset, 2, littleEndian);
	}

	public static long readLong(byte[] data, int offset, boolean littleEndian) {
		return read(data, offset, 4, littleEndian);
	}

	public static byte[] writeInt(int value, boolean littleEndian) {
		return write(value, 2, littleEndian);
	}

	public static byte[] writeLong(long value, boolean littleEndian) {
		return write(value, 4, littleEndian);
	}

	public static int bytesToInt(byte[] data, int offset, boolean littleEndian) {
		// Reads 4 bytes like readLong, so after the cast, values of 0x80000000 and above come out
		// negative.
		return (int) read(data, offset, 4, littleEndian);
	}

	public static long bytesToLong(byte[] data, int offset, boolean littleEndian) {
		return read(data, offset, 4, littleEndian);
	}

	public static String readString(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}

	public static String bytesToString(byte[] data) {
		return data == null ? "" : readString(data, 0, data.length);
	}

	/**
	 * A 12-digit hex id as 6 bytes; a shorter id is padded with leading zeros.
	 */
	public static byte[] writeString(String id) {
		// Only the first 12 characters of a longer id are used, and a non-hex pair throws
		// NumberFormatException. "ABC" becomes 000000000ABC, giving bytes 00 00 00 00 0A BC.
		String hex = pad(id == null ? "" : id, 12, '0');
		byte[] bytes = new byte[6];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	public static String pad(String text, int length, char c) {
		StringBuilder sb = new StringBuilder(text);
		// Text already at or beyond length is returned unchanged.
		while (sb.length() < length) {
			sb.insert(0, c);
		}
		return sb.toString();
	}
}
