package com.lanmenex.smartlife.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.camera.bean.PhotoBean;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's folders for snapshots and recordings, and file helpers around them.
 */
public class FileUtils {

    /**
     * The app's own folder of the given type (e.g. Environment.DIRECTORY_PICTURES), made if missing.
     */
    public static String getAppDir(String dirType) {
        File dir = ProjectContext.appContext.getExternalFilesDir(dirType);
        // Without external storage, falls back to a folder of that name under the internal files
        // folder.
        if (dir == null) {
            dir = new File(ProjectContext.appContext.getFilesDir(), dirType);
        }
        // Does nothing when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A new snapshot file in the pictures folder.
     */
    public static String getDeviceImagePath() {
        return new File(getAppDir(Environment.DIRECTORY_PICTURES), DateUtils.getCurrentTime() + ".jpg").getAbsolutePath();
    }

    /**
     * A new recording file in the pictures folder (the album lists both).
     */
    public static String getDeviceVideoPath() {
        // Uses the same folder as the snapshots, so getFileFolder finds both by suffix.
        return new File(getAppDir(Environment.DIRECTORY_PICTURES), DateUtils.getCurrentTime() + ".mp4").getAbsolutePath();
    }

    /**
     * Saves the picture as a JPEG of that name in the pictures folder.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(getAppDir(Environment.DIRECTORY_PICTURES), fileName))) {
            // Written at quality 100. A failed write is only printed, and the caller isn't told.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteDirectoryAllOrFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectoryAllOrFile(child);
            }
        }
        // A directory can only go once its children are gone. If a child can't be deleted, the
        // directory stays.
        file.delete();
    }

    /**
     * The length of the file in bytes, 0 when there is none.
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * A file of that name in the app's own files folder.
     */
    public static String getAppFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }

    public static void closeIO(Closeable... closeables) {
        com.galsania.util.FileUtils.closeIO(closeables);
    }

    /**
     * Copies a recording into the shared videos collection.
     */
    public static void insertVideo(String path) {
        File file = new File(path);
        ContentResolver resolver = ProjectContext.appContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // RELATIVE_PATH exists only from Android 10 (API 29).
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            // Nothing is copied when the resolver gives no output stream.
            while (out != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The files in the folder with one of the suffixes, newest first.
     */
    public static List<PhotoBean> getFileFolder(String dir, String... suffixes) {
        List<PhotoBean> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            for (String suffix : suffixes) {
                // break adds each file at most once, even when several suffixes match.
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    list.add(new PhotoBean(file.getAbsolutePath(), DateUtils.formatTime(file.lastModified(), "yyyy-MM-dd HH:mm:ss"), file.lastModified()));
                    break;
                }
            }
        }
        // Sorted by last-modified time, newest first.
        list.sort((a, b) -> Long.compare(b.getLastTime(), a.getLastTime()));
        return list;
    }

    public static boolean deleteFile(String path) {
        // A null path gives false.
        return path != null && new File(path).delete();
    }
}
