/*
 * Reads a whole InputStream into a byte array or a string and closes the streams afterwards,
 * logging any IOException through LogUtils. Both readers return null for a null stream and close
 * the stream they were given.
 */
package com.galsania.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    public static byte[] input2byte(InputStream input) {
        if (input == null)
            return null;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            int bytes;
            // Bytes are copied one at a time from the buffered stream until read returns -1.
            while (-1 != (bytes = bufferedInputStream.read()))
                byteArrayOutputStream.write(bytes);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            LogUtils.exception(e);
        } finally {
            closeIO(input, bufferedInputStream, byteArrayOutputStream);
        }
        return null;
    }

    public static String input2String(InputStream input) {
        if (input == null)
            return null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(input));
            stringBuilder = new StringBuilder();
            String bufferString;
            // readLine strips line endings, so the lines are joined with nothing between them:
            // "a\nb" becomes "ab".
            while ((bufferString = bufferedReader.readLine()) != null)
                stringBuilder.append(bufferString);
        } catch (IOException e) {
            LogUtils.exception(e);
        } finally {
            closeIO(input, bufferedReader);
        }
        // After an IOException the text read so far is still returned.
        return stringBuilder.toString();
    }

    /**
     * 关闭IO
     *
     * @param closeables closeables
     */
    public static boolean closeIO(Closeable... closeables) {
        // It returns false when given no arguments; null entries in the array are skipped.
        if (null == closeables || closeables.length <= 0) {
            return false;
        }
        for (Closeable cb : closeables) {
            if (null != cb) {
                try {
                    cb.close();
                } catch (IOException e) {
                    LogUtils.exception(e);
                    // The first close that throws ends the loop with false, so closeables later in
                    // the array are not closed.
                    return false;
                }
            }
        }
        return true;
    }
}
