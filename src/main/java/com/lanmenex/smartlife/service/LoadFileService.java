/*
 * onBind stores the clip URL and name from the binding Intent into shared fields. Every
 * setCallback call then starts its own thread running download, so two calls download the file
 * twice. download chooses a file name, streams the HTTP body into the picture folder and calls
 * onStart first. It then calls onSuccess, or calls onFail after deleting the file.
 */
package com.lanmenex.smartlife.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bound service that downloads an alarm clip ("video_url", saved as "video_name") into the
 * album folder. The download starts once the binder's user has set its callback, and reports
 * on the download thread.
 */
public class LoadFileService extends Service {

    private final LoadBinder binder = new LoadBinder();
    private String videoUrl;
    private String videoName;

    public interface Callback {
        void onStart();

        void onSuccess(String message);

        void onFail(String message);
    }

    public class LoadBinder extends Binder {
        public LoadFileService getService() {
            return LoadFileService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        videoUrl = intent.getStringExtra("video_url");
        videoName = intent.getStringExtra("video_name");
        return binder;
    }

    public void setCallback(Callback callback) {
        // The callback runs on this new thread, not the main thread, so UI work inside it has to
        // be posted back.
        new Thread(() -> download(callback), "LoadFileService").start();
    }

    private void download(Callback callback) {
        callback.onStart();
        // With no name given, the last URL path segment is used. Example: a path ending in
        // /clips/a1 with a ?t=5 query gives a1, and the check below makes it a1.mp4.
        String name = TextUtils.isEmpty(videoName) ? fileName(videoUrl) : videoName;
        // Any name that already contains a dot keeps its extension; only names with no dot get
        // ".mp4".
        if (!name.contains(".")) {
            name += ".mp4";
        }
        File file = new File(FileUtils.getAppDir(Environment.DIRECTORY_PICTURES), name);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(videoUrl).openConnection();
            // Connecting may take up to 10 s, and each read may wait up to 30 s. A timeout raises
            // an IOException, so it ends in onFail.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Any status other than 200 is turned into an IOException so it goes through the same
            // cleanup and onFail.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Try-with-resources closes both streams before onSuccess, so the file is fully
            // written when success is reported.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            callback.onSuccess(getString(R.string.download_success));
        } catch (IOException e) {
            // This removes the partial file, and also any earlier file at the same path, before
            // failure is reported.
            file.delete();
            callback.onFail(getString(R.string.download_fail));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Cuts at the first '?' and keeps the text after the last '/'. With no '/', lastIndexOf gives
     * -1 and the whole path is returned.
     */
    private static String fileName(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
