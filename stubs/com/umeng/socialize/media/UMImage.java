package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for Umeng share's image (not served here): a picture file or resource, and its thumb.
 */
public class UMImage {
    private final Uri uri;
    private UMImage thumb;

    public UMImage(Context context, File file) {
        uri = Uri.fromFile(file);
    }

    public UMImage(Context context, int resId) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    /**
     * Kept but never shared, unlike Umeng.
     */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public Uri getUri() {
        return uri;
    }
}
