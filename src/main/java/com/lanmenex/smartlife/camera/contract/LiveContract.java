/*
 * Drives the live view's pan-tilt controls and its sleep check through HTTPS requests for the
 * device given by the view's getDeviceInfo. showCloudCtrl swaps the list for the control panel and
 * attaches touchListener to its four arrows, and onClick on the close button swaps them back.
 * touchListener turns a press into a ptz_control request with a direction code and a release into
 * ptz_stop, both sent through setDeviceStatus. getDeviceStatus reads device_sleep and starts the
 * video link only when the value is "0".
 */
package com.lanmenex.smartlife.camera.contract;

import android.view.MotionEvent;
import android.view.View;

import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BasePresenter;
import com.lanmenex.smartlife.base.IView;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.ctrl.SignParams;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.avlib.VideoView;

public interface LiveContract {

    interface PresenterView extends IView {

        DeviceInfo getDeviceInfo();

        VideoView getVideoView();
    }

    static class Presenter extends BasePresenter<PresenterView> implements View.OnClickListener {

        /**
         * Passed to HttpsCtrl as the request tag.
         */
        private final static String TAG = "LiveActivity";

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (R.id.iv_cloud_close == viewId) {
                view.getViewHolder().setVisible(R.id.device_cloud_ctrl, false);
                view.getViewHolder().setVisible(R.id.recycler_view, true);
            }
        }

        // Maps the pressed control (or the tag of other views) to a PTZ direction code
        public View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stays 0 for a tagged view whose tag is not 0 to 3.
                int action = 0;
                boolean isCamera = false;
                int viewId = v.getId();
                if (R.id.iv_ctrl_left == viewId || R.id.iv_cloud_left == viewId) { //左 2
                    action = 2;
                    isCamera = false;
                } else if (R.id.iv_ctrl_top == viewId || R.id.iv_cloud_up == viewId) { //上 0
                    action = 0;
                    isCamera = false;
                } else if (R.id.iv_ctrl_right == viewId || R.id.iv_cloud_right == viewId) { //右 3
                    action = 3;
                    isCamera = false;
                } else if (R.id.iv_ctrl_bottom == viewId || R.id.iv_cloud_down == viewId) { //下 1
                    action = 1;
                    isCamera = false;
                } else {
                    isCamera = true;
                }
                // Views without a known id are read by their tag: 0 sends 3, 1 sends 1, 2 sends 4
                // and 3 sends 2; the tag must be an Integer, and a null tag throws
                // NullPointerException.
                if (isCamera) {
                    int tag = (int) v.getTag();
                    if (0 == tag) {
                        action = 3;
                    } else if (1 == tag) {
                        action = 1;
                    } else if (2 == tag) {
                        action = 4;
                    } else if (3 == tag) {
                        action = 2;
                    }
                }
                // Only press and release send requests; move and other actions are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setDeviceStatus("ptz_control", action);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The stop request always carries 1, whichever direction was pressed.
                        int action_stop = 1;
                        setDeviceStatus("ptz_stop", action_stop);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        };

        public void showCloudCtrl() {
            view.getViewHolder().setVisible(R.id.recycler_view, false);
            view.getViewHolder().setVisible(R.id.device_cloud_ctrl, true);
            view.getViewHolder().setOnClickListener(R.id.iv_cloud_close, this);
            view.getViewHolder().setOnTouchListener(R.id.iv_cloud_left, touchListener);
            view.getViewHolder().setOnTouchListener(R.id.iv_cloud_up, touchListener);
            view.getViewHolder().setOnTouchListener(R.id.iv_cloud_right, touchListener);
            view.getViewHolder().setOnTouchListener(R.id.iv_cloud_down, touchListener);
        }

        public void setDeviceStatus(String key, Object value) {
            String params = SignParams.setSimpleField(key,value);
            HttpsCtrl.getInstance().setDeviceStatus(TAG, view.getDeviceInfo().getDevice_id(), params, entity -> {
                HttpsCtrl.getInstance().commonNetResult(entity, type -> {
                    // Failures only show a toast; success has no visible effect here.
                    if (type != HttpsCfg.OperationResultType.SUCCESS) {
                        CustomToast.toast(type.getMessage());
                    }
                });
            });
        }

        public void getDeviceStatus(boolean isCloud) {
            HttpsCtrl.getInstance().getDeviceStatus(TAG, view.getDeviceInfo().getDevice_id(), SignParams.getSimpleField("device_sleep"), entity -> {
                HttpsCtrl.getInstance().commonNetResult(entity, type -> {
                    if (type == HttpsCfg.OperationResultType.SUCCESS) {
                        String boo = ResultUtils.getStringFromResult(entity.getResultMap(), "device_sleep");
                        // "1" marks the device as open; any other value, a missing one included,
                        // marks it closed, and only "0" also starts the link.
                        view.getVideoView().setDeviceIsOpen("1".equals(boo));
                        if ("0".equals(boo)) {
                            view.getVideoView().initLink(view.getDeviceInfo().getDevice_id(), isCloud);
                        }
                    } else {
                        CustomToast.toast(type.getMessage());
                    }
                });
            });
        }
    }
}
