/*
 * Plays a recorded video passed under "ITEM_DATA" as a PhotoBean. The nav bar shows the file's
 * modify time as its title, and any nav bar click closes the screen. Without a bean, only the bar
 * is set up and nothing plays.
 */
package com.lanmenex.smartlife.activity;

import android.widget.MediaController;
import android.widget.VideoView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.camera.bean.PhotoBean;
import com.lanmenex.smartlife.widget.CommonNavBar;

/**
 * Plays a recording of the album (ITEM_DATA, a PhotoBean of an .mp4 file).
 */
public class VideoActivity extends BaseMvpActivity {

    @Override
    public int layoutResId() {
        return R.layout.activity_video;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        PhotoBean bean = (PhotoBean) getData("ITEM_DATA");
        CommonNavBar bar = viewUtils.getView(R.id.CommonNavBar);
        // A null bean gives an empty title instead of a call on null.
        bar.setDefaultIcon(R.drawable.select_btn_nav_back, "", bean == null ? "" : bean.getModifyTime());
        bar.setOnNavBarClick(type -> finish());
        // This return runs after the nav bar is set, so the user can still go back.
        if (bean == null) {
            return;
        }
        VideoView videoView = viewUtils.getView(R.id.video);
        // The MediaController gives the video view play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(bean.getPhotoPath());
        videoView.start();
    }
}
