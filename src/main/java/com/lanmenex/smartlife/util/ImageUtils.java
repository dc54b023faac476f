/*
 * Thin static helpers that hand image loading to ImageLoader and re-encode the file at a path into
 * a new app file named by the current time. decodeImage returns the string produced by
 * BitmapUtils, or an empty string on failure.
 */
package com.lanmenex.smartlife.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.FileInputStream;

public class ImageUtils {

    public static void loadImage(Context context, final String uri, ImageView imageView) {
        // The context argument is not used, and only the view and URI are passed on.
        ImageLoader.load(imageView, uri);
    }

    private static void loadBitmap(Context context, String viewTag, ImageView imageView, int height, int width) {
        // Width is passed before height, the reverse of this method's parameter order.
        ImageLoader.load(imageView, viewTag, width, height);
    }


    /**
     * 调整图片大小
     * 图片调整为600*800
     */
    public static String decodeImage(Context context, String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromDescriptor(fis.getFD(), 600, 800);
            String fileName = System.currentTimeMillis() + ".jpeg";
            return BitmapUtils.compressAndGenImage(bitmap, FileUtils.getAppFile(context, fileName), 100);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after both success and failure, and fis is still null here if opening the path
            // threw.
            FileUtils.closeIO(fis);
        }
        // Reached only after an exception was caught and logged, so callers get an empty string
        // rather than null.
        return "";
    }
}
