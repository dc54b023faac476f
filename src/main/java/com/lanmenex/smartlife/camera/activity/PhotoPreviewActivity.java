/*
 * Declares a photo preview screen whose title, pager, share and delete views are bound by id,
 * while its setup and click handling are empty.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

public class PhotoPreviewActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * PhotoPreviewActivity_ViewBinding assigns these fields directly, so they cannot be private.
     */
    @BindView(R.id.NavBar_LeftFirst)
    TextView txtBack;
    @BindView(R.id.NavBar_Title)
    TextView txtTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_delete)
    ImageView ivDel;

    @Override
    protected void onInit() {

    }

    @Override
    public int layoutResId() {
        return R.layout.activity_photo_preview;
    }


    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }
}
