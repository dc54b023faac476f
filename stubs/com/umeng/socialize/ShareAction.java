package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for Umeng share's share request (not served here): hands the image to the platform's
 * app with a send intent; without that app the share fails.
 */
public class ShareAction {
    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) callback.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(platform.getPackageName());
        if (media != null) intent.putExtra(Intent.EXTRA_STREAM, media.getUri());
        try {
            activity.startActivity(intent);
            // Calls onResult as soon as the send intent starts, and never calls onCancel, unlike
            // Umeng, which reports the share's outcome after the platform returns.
            if (callback != null) callback.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onError(platform, e);
        }
    }
}
