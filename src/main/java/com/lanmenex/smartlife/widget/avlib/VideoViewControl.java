/*
 * Handles touches on the direction buttons of a video view. onTouch sorts the touched view's id
 * into left, up, right and down, each pairing a ctrl and a cloud button, and reads any other
 * view's operation code from its tag.
 */
package com.lanmenex.smartlife.widget.avlib;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.lanmenex.smartlife.R;

public class VideoViewControl implements View.OnTouchListener {
    private static final String TAG = "VideoViewControl";
    private VideoView videoView;
    /**
     * Built with no Looper argument, so it binds to the constructing thread's Looper, which that
     * thread must have.
     */
    private Handler handler = new Handler();
    private Context context;

    public VideoViewControl(VideoView videoView, Context context) {
        this.videoView = videoView;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.iv_ctrl_left:
            case R.id.iv_cloud_left:
                break;
            case R.id.iv_cloud_up:
            case R.id.iv_ctrl_top:
                break;
            case R.id.iv_ctrl_right:
            case R.id.iv_cloud_right:
                break;
            case R.id.iv_ctrl_bottom:
            case R.id.iv_cloud_down:
                break;
            // The tag must be a non-null Integer, since a null fails unboxing and any other type
            // fails the cast.
            default:
                // Views other than the direction buttons carry their operation as an Integer tag
                int operation = (int) v.getTag();
                break;
        }
        // Returning true consumes every touch, so clicks never follow.
        return true;
    }
}
