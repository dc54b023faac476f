/*
 * Turns compressed bytes into UTF-8 text. It first tries raw deflate data, and if that throws, it
 * reads the input again as a zip archive.
 */
package com.th.opensdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipInputStream;

public final class CompressionUtils {

	public static String inflate(byte[] data) {
		// nowrap=true expects bare deflate data with no zlib header or checksum.
		Inflater decompresser = new Inflater(true);
		decompresser.setInput(data);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		String charset = "utf-8";
		String decompressed = null;
		try {
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// inflate returns 0 when it needs more input or a preset dictionary. Breaking out
				// stops an endless loop on truncated data and keeps what was decoded so far.
				if (i == 0) {
					break;
				}
				o.write(buf, 0, i);
			}
			decompresser.end();
			byte[] byteArray = o.toByteArray();
			o.close();
			decompressed = new String(byteArray, charset);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// decompressed stays null only when an exception was thrown above, and only then is the
		// zip route tried.
		if (decompressed == null) {
			decompressed = unzip(data);
		}
		return decompressed;
	}

	public static String unzip(byte[] bytes) {
		ByteArrayInputStream inputStream = null;
		ZipInputStream inZip = null;
		String result = null;
		String charset = "utf-8";
		try {
			inputStream = new ByteArrayInputStream(bytes);
			inZip = new ZipInputStream(inputStream);
			byte[] buffer = null;
			// Each entry overwrites buffer, so only the last entry's text is returned.
			while (inZip.getNextEntry() != null) {
				byte[] zipBuff = new byte[1024];
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				while (true) {
					int length = inZip.read(zipBuff, 0, 1024);
					if (length == -1) {
						break;
					}
					stream.write(zipBuff, 0, length);
				}
				buffer = stream.toByteArray();
				stream.flush();
				stream.close();
			}
			inZip.close();
			inputStream.close();
			// With no entries buffer is still null, the String constructor throws, and the method
			// returns null.
			result = new String(buffer, charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
