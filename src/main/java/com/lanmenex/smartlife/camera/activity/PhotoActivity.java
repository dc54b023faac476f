/*
 * Lists the saved pictures and .mp4 clips in the app's pictures directory in a four-column grid,
 * grouped under date header rows, and lets the user select and delete them. onInit wires the nav
 * bar and builds the grid through initRv. onResume reloads the list through initData, which reads
 * the directory and inserts a header wherever the date changes. The nav bar handlers and the
 * delete button share the adapter's edit and select-all flags, and after each change the right
 * text, left view and delete icon are reset to match. Tapping a file opens the video or picture
 * viewer, with its bean passed under ITEM_DATA.
 */
package com.lanmenex.smartlife.camera.activity;

import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.PhotosActivity;
import com.lanmenex.smartlife.activity.VideoActivity;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.camera.adapter.PhotoAdapter;
import com.lanmenex.smartlife.camera.bean.PhotoBean;
import com.lanmenex.smartlife.util.FileUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.widget.CommonNavBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class PhotoActivity extends BaseMvpActivity {

    private CommonNavBar mCommonNavBar;
    private RecyclerView mRecyclerView;
    private PhotoAdapter adapter;

    @Override
    protected void onInit() {
        mCommonNavBar = viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, getString(R.string.chang), getString(R.string.photo));
        // LEFT_TEXT carries the cancel label set on entering edit mode, so this branch toggles
        // edit off and restores the back icon, the right label and the hidden delete icon.
        mCommonNavBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            } else if (type == CommonNavBar.ClickType.LEFT_TEXT) {
                adapter.setEdit(!adapter.isEdit());
                mCommonNavBar.setLeftView(R.drawable.select_btn_nav_back);
                mCommonNavBar.setRightText(adapter.isEdit() ? getString(R.string.all_select) : getString(R.string.chang));
                viewUtils.setVisible(R.id.iv_delete, false);
            } else if (type == CommonNavBar.ClickType.RIGHT_TEXT) {
                // Outside edit mode the right text enters edit mode. Inside it, the same text
                // flips select-all. Either way, the label is then recomputed from the current edit
                // flag.
                if (adapter.isEdit()) {
                    adapter.setAllSelect(!adapter.isAllSelect());
                } else {
                    adapter.setEdit(!adapter.isEdit());
                    mCommonNavBar.setLeftText(getString(R.string.choose_cancel));
                    viewUtils.setVisible(R.id.iv_delete, true);
                }
                mCommonNavBar.setRightText(adapter.isEdit() ? getString(R.string.all_select) : getString(R.string.chang));
            }
        });
        initRv();
        // After delPhotos the list is rebuilt from the directory, so the grid and its date headers
        // match the files that remain.
        viewUtils.setOnClickListener(R.id.iv_delete, view -> {
            adapter.delPhotos();
            initData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up files added or removed while another screen was in
        // front. initData dereferences adapter, so initRv must already have run.
        initData();
    }

    private void initData() {
        List<PhotoBean> dataList = new ArrayList<>();
        String savePath = FileUtils.getAppDir(Environment.DIRECTORY_PICTURES);
        List<PhotoBean> fileFolder = FileUtils.getFileFolder(savePath, ".jpg", ".png", ".mp4");
        // With no files the adapter is handed that null or empty list, and the nav bar and delete
        // icon go back to their non-edit look.
        if (fileFolder == null || fileFolder.isEmpty()) {
            adapter.setNewData(fileFolder);
            mCommonNavBar.setLeftView(R.drawable.select_btn_nav_back);
            mCommonNavBar.setRightText(getString(R.string.chang));
            viewUtils.setVisible(R.id.iv_delete, false);
            return;
        }
        // A header bean of type 1 goes before the first file and before any file whose first ten
        // characters of modify time differ from the previous file's. For example, prefixes A, A, B
        // give header A, file, file, header B, file. Grouping follows the order returned by
        // getFileFolder, and substring throws if a modify time is shorter than ten characters.
        for (int i = 0; i < fileFolder.size(); i++) {
            PhotoBean bean = fileFolder.get(i);
            PhotoBean photoBean;
            if (i == 0) {
                //添加时间item
                photoBean = new PhotoBean(bean.getModifyTime(), 1);
                dataList.add(photoBean);
            } else {
                //保存前一个日期
                String previousDate = fileFolder.get(i - 1).getModifyTime().substring(0, 10);
                //判断相邻两个时间是否相同
                if (!bean.getModifyTime().substring(0, 10).equals(previousDate)) {
                    photoBean = new PhotoBean(bean.getModifyTime(), 1);
                    dataList.add(photoBean);
                }
            }
            dataList.add(bean);
        }
        adapter.setNewData(dataList);
    }

    private void initRv() {
        mRecyclerView = viewUtils.getView(R.id.recycle_view);
        // Header rows report view type 1 and span all four columns; every other item takes one
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (1 == adapter.getItemViewType(position)) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PhotoAdapter();
        mRecyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field. Items with an empty photo path are
        // ignored. A path ending in .mp4 opens VideoActivity, and any other path opens
        // PhotosActivity.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PhotoBean bean = (PhotoBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM_DATA", bean);
            if (StringUtils.isEmpty(bean.getPhotoPath())) {
                return;
            }
            if (bean.getPhotoPath().endsWith(".mp4")) {
                toActivity(VideoActivity.class, bundle);
            } else {
                toActivity(PhotosActivity.class, bundle);
            }
        });
        adapter.setEmptyView(R.layout.view_photo_gallery_empty);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_photo;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
