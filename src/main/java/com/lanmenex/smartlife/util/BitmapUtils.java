package com.lanmenex.smartlife.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures picked for a web page: read from a content uri, sent as Base64 JPEG text.
 */
public class BitmapUtils {

    private static final int MAX_SIDE = 1024;

    /**
     * The picture behind the uri, scaled down by powers of two to at most 1024 pixels a side.
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and decodes no pixels.
        options.inJustDecodeBounds = true;
        // A content stream can't be rewound, so the uri is opened twice.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // For example, 4000x3000 gives sample 4, which decodes as 1000x750. When the size couldn't
        // be read (-1 or 0), sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The picture in the file, scaled down by powers of two to about the requested size.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fd, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        int sample = 1;
        // This is the largest power of two that keeps both sides at or above the request. For
        // 4000x3000 with a 1000x1000 request it gives 2 (2000x1500), because 4 would make the
        // height 750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }

    /**
     * Writes the picture as a JPEG of that quality to the path and returns the path.
     */
    public static String compressAndGenImage(Bitmap bitmap, String outPath, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(outPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return outPath;
    }

    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        // A null picture gives empty text rather than an exception.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is fixed at 80. NO_WRAP keeps the whole text on one line with no newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
