/*
 * Shows one locally stored photo with its capture date and time, and lets the user share it to
 * WeChat or QQ or delete it. onInit reads the PhotoBean passed under "ITEM_DATA" and loads its
 * file. onClick handles both the screen's own buttons and the buttons of the share sheet that
 * showShare builds, so a WeChat or QQ choice leads through selectShareWay into the share SDK.
 * shareListener and onPause together drive the loading dialog held by DialogUtils while a share is
 * running.
 */
package com.lanmenex.smartlife.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.camera.bean.PhotoBean;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.FileUtils;
import com.lanmenex.smartlife.util.ImageLoader;
import com.lanmenex.smartlife.util.ToastUtils;

import java.io.File;

public class PhotosActivity extends BaseMvpActivity {

    private ImageView mViewPager;
    private PhotoBean itemData;
    private SHARE_MEDIA mStyle;
    private Dialog mShareDialog;
    private UMShareAPI mShareAPI;

    private DeviceInfo deviceInfo;

    /**
     * Shows a loading dialog when a share starts; success, error and cancel all dismiss it, and
     * only an error also shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            DialogUtils.getInstance().showLoading(PhotosActivity.this);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            DialogUtils.getInstance().disMissDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showOneToast("分享失败");
            DialogUtils.getInstance().disMissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DialogUtils.getInstance().disMissDialog();
        }
    };

    @Override
    public int layoutResId() {
        return R.layout.activity_photos;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        mShareAPI = UMShareAPI.get(this);
        deviceInfo = (DeviceInfo) getData("device_info");
        itemData = (PhotoBean) getData("ITEM_DATA");
        // mViewPager is a plain ImageView; it gets the shared transition name so a shared-element
        // transition can animate into it.
        mViewPager = findViewById(R.id.view_pager);
        ViewCompat.setTransitionName(mViewPager, getString(R.string.shared_elements));

        // The listeners are registered before the null check so the back button still works when
        // no photo was passed; delete checks for that case itself.
        viewUtils.setOnClickListener(R.id.iv_forward, this);
        viewUtils.setOnClickListener(R.id.iv_delete, this);
        viewUtils.setOnClickListener(R.id.NavBar_LeftFirst, this);
        if (itemData == null) {
            return;
        }

        // The string form of getLastTime is treated by DateUtils as a timestamp and split into a
        // date label and a time label.
        String takenTime = itemData.getLastTime().toString();
        String date = DateUtils.stampToDate(takenTime);
        String time = DateUtils.stampToTime(takenTime);
        viewUtils.setText(R.id.tv_date, date);
        viewUtils.setText(R.id.tv_time, time);
        ImageLoader.loadLocal(mViewPager, itemData.getPhotoPath());
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.iv_forward) {
            showShare();
        } else if (id == R.id.iv_delete) {
            if (itemData == null) {
                return;
            }

            // Deletion asks for confirmation first, and only the right button, which carries the
            // "sure" text, deletes the file. The screen closes only when FileUtils reports
            // success; on failure it stays open with no message.
            DialogUtils.getInstance().showMessageDialog(this, getResources()
                    .getString(R.string.sure_del_photo_tips), getResources()
                    .getString(R.string.setting_sign_out_cancel), getResources()
                    .getString(R.string.setting_sign_out_sure), false, new DialogUtils
                    .DialogListener() {
                @Override
                public void onClick(DialogUtils.CustomDialogClickType type) {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        boolean isSuccess = FileUtils.deleteFile(itemData.getPhotoPath());
                        if (isSuccess) {
                            onBackPressed();
                        }
                    }
                }
            });
        } else if (id == R.id.ll_weChat) {
            // If WeChat is missing, a toast is shown and the share sheet stays open so another
            // target can be picked.
            if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showOneToast(getResources()
                        .getString(R.string.uninstall_wechat));
                return;
            }

            selectShareWay("WEIXIN");
            mShareDialog.dismiss();
        } else if (id == R.id.ll_qq) {
            if (!mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                ToastUtils.showOneToast(getResources()
                        .getString(R.string.uninstall_qq));
                return;

            }

            selectShareWay("QQ");
            mShareDialog.dismiss();
        } else if (id == R.id.tv_cancel) {
            mShareDialog.dismiss();

        } else if (id == R.id.NavBar_LeftFirst) {
            finish();

        }
    }

    /**
     * Maps the target name to a SHARE_MEDIA value (callers pass only "WEIXIN" or "QQ"). It then
     * shares the photo file as an image with the app logo as its thumbnail, reporting progress to
     * shareListener.
     */
    private void selectShareWay(String way) {
        if (way.equals("WEIXIN")) {
            mStyle = SHARE_MEDIA.WEIXIN;
        } else if (way.equals("QQ")) {
            mStyle = SHARE_MEDIA.QQ;
        }
        UMImage image = new UMImage(this, new File(itemData.getPhotoPath()));
        UMImage thumb = new UMImage(this, R.mipmap.icon_logo);
        image.setThumb(thumb);
        new ShareAction(this)
                .withMedia(image)
                .setPlatform(mStyle)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Clears any loading dialog when the screen goes to the background, for example while another
     * app handles the share.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DialogUtils.getInstance().disMissDialog();
    }

    /**
     * Builds a new bottom sheet on every call and replaces mShareDialog, so later button clicks
     * dismiss the newest sheet.
     */
    public void showShare() {
        mShareDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        final View root =  LayoutInflater.from(this).inflate(R.layout.select_share_type, null);

        mShareDialog.setContentView(root);
        // The layout params are read only after setContentView, because a view inflated with a
        // null parent has none until the dialog's content frame adds it. The width is the screen
        // width less 16dp: for example, 1080 - 48 = 1032 px at density 3. The bottom margin of 16
        // is in raw pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        params.setMargins(0,0,0, 16);
        mShareDialog.findViewById(R.id.ll_weChat).setOnClickListener(this);
        mShareDialog.findViewById(R.id.ll_qq).setOnClickListener(this);
        mShareDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        root.setLayoutParams(params);
        mShareDialog.setCanceledOnTouchOutside(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        mShareDialog.show();
    }
}
