/*
 * Runs the camera settings screen by exchanging JSON messages with one device over a publish
 * topic, plus one cloud status request. Outgoing commands from setDeviceField (300013) and
 * getDeviceStatus (300009) go through sendToDevice, and replies reach onMessage once
 * addNotifyListener has registered the presenter, until removeListener drops it. device_id must be
 * set through setDevice_id before anything is sent or received. initDialog must run before
 * setVolume or the seek callbacks, because they use voicePopupWindow. The volume field is shared:
 * replies and the confirm button write it, and setVolume shows it in the popup.
 */
package com.lanmenex.smartlife.camera.contract;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.DeviceSettingsActivity;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BasePresenter;
import com.lanmenex.smartlife.base.IView;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.dialog.SmartPopupWindow;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.ScreenUtil;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.EntryView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public interface DeviceSettingsContract {

    /**
     * Implemented by the settings screen; the presenter reaches widgets through getActivity and
     * the cloud request's device id through getDeviceInfo.
     */
    interface PresenterView extends IView {

        DeviceSettingsActivity getActivity();

        DeviceInfo getDeviceInfo();
    }

    /**
     * Receives seek bar events from the volume popup and the device's replies through
     * NotifyService.
     */
    public static class Presenter extends
            BasePresenter<PresenterView> implements OnSeekChangeListener,NotifyService.OnNotifyListener {
        /**
         * Passed to NetCtrl as the request tag.
         */
        private final static String TAG = "DeviceSettingsActivity";

        public String device_id;
        public SmartPopupWindow voicePopupWindow;
        /**
         * Last known device volume, written by a device reply or by the popup's confirm button.
         */
        public int volume;
        /**
         * The "buy" value of the cloud status reply; it stays null until getDeviceDetail succeeds.
         */
        public String mIsBuy;

        /**
         * The device's state in its replies to the status query (300009) and after a change
         * (300014) fills the volume and the sleep switch.
         */
        @Override
        public void onMessage(String msg) {
            try {
                HashMap<String, Object> map = JsonUtils.jsonToMap(msg);
                String command = ResultUtils.getStringFromResult(map, "command");
                // Messages arriving after the view is detached, for another device, or with any
                // command other than 300009 or 300014 are dropped here.
                if (null == view || !device_id.equals(ResultUtils.getStringFromResult(map, "device_id"))
                        || !("300009".equals(command) || "300014".equals(command))) {
                    return;
                }
                // A 300014 reply carries the fields under "data", while a 300009 reply has them at
                // the top level.
                Map<String, Object> state = "300014".equals(command) ? ResultUtils.getMapFromResult(map, "data") : map;
                String value = ResultUtils.getStringFromResult(state, "basic_device_volume");
                if (!TextUtils.isEmpty(value)) {
                    // A non-numeric value makes parseInt throw NumberFormatException, which the
                    // JSONException catch below does not handle.
                    volume = Integer.parseInt(value);
                }
                String sleep = ResultUtils.getStringFromResult(state, "device_sleep");
                // An empty value leaves the switch as it is; "1" turns it on and any other value
                // turns it off.
                if (!TextUtils.isEmpty(sleep)) {
                    ((EntryView) view.getActivity().findViewById(R.id.tv_camera_open)).setSwitchIsOpen("1".equals(sleep));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void addNotifyListener(){
            BaseContext.baseContext.addNotifyListener(this);
        }

        public void removeListener(){
            BaseContext.baseContext.removeNotifyListener(this);
        }

        public void setDevice_id(String id){
            device_id = id;
        }

        public void initDialog(){
            // The width is the screen width minus 24dp, e.g. a 1080px screen at density 3 gives
            // 1080 - 72 = 1008px.
            voicePopupWindow = new SmartPopupWindow(view.getActivity(),R.layout.device_voice_sheet_dialog);
            voicePopupWindow.setWidth(ScreenUtils.getScreenW(view.getActivity())- ScreenUtil.dp2px(view.getActivity(),24));
            // Cancel only closes the popup, so volume keeps its previous value.
            voicePopupWindow.getViewHolder().setOnClickListener(R.id.tv_cancel,view -> {
                voicePopupWindow.dismissPopup();
            });
            voicePopupWindow.getViewHolder().setOnClickListener(R.id.tv_sure,view -> {
                // The confirmed seek bar position becomes the new volume and is sent at once as
                // basic_device_volume.
                volume = ((IndicatorSeekBar)voicePopupWindow.getViewHolder().getView(R.id.indicator_bar)).getProgress();
                setDeviceField(null,"basic_device_volume",volume);
                voicePopupWindow.dismissPopup();
            });
            ((IndicatorSeekBar)voicePopupWindow.getViewHolder().getView(R.id.indicator_bar)).setOnSeekChangeListener(this);
        }

        @Override
        public void onSeeking(SeekParams seekParams) {
            // Mirrors the seek position in the number label while the user drags.
            voicePopupWindow.getViewHolder().setText(R.id.tv_progress,seekParams.progress+"");
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        }

        public void getDeviceDetail(){
            // The loading indicator is closed in the callback only if the view is still attached.
            view.showLoading();
            NetCtrl.getInstance().getCloudStatus(TAG, view.getDeviceInfo().getDevice_id(), entity -> {
                NetCtrl.getInstance().commonNetResult(entity, type -> {
                    if (null!=view)
                        view.closeLoading();
                    if (type == Cfg.OperationResultType.SUCCESS) {
                        mIsBuy = ResultUtils.getStringFromResult(entity.getResultMap(), "buy");
                    } else {
                        CustomToast.toast(type.getMessage());
                    }
                });
            });
        }

        public void setDeviceField(View v, String key,Object value){
            long time = Calendar.getInstance().getTimeInMillis();
            // Millisecond time followed by a five-digit number from 10000 to 99999, e.g. time 123
            // and a random 0.5 give (4.5 + 1) * 10000 = 55000 and msg_id "12355000".
            String msg_id = ""+time+ (int)((Math.random() * 9 + 1) * 10000);
            String localTime = ""+time;
            JsonObject value_object_root = new JsonObject();
            value_object_root.addProperty("msg_id", msg_id);
            value_object_root.addProperty("command", 300013);
            value_object_root.addProperty("device_id", device_id);
            value_object_root.addProperty("timestamp", localTime);
            JsonObject value_object_data = new JsonObject();
            // The value must be an Integer: another type throws ClassCastException and null throws
            // NullPointerException on unboxing.
            value_object_data.addProperty(key, (int)value);
            value_object_root.add("data", value_object_data);
            sendToDevice(value_object_root.toString());
        }

        /**
         * Publishes a command on the user's topic, as the live view does; the device answers
         * through NotifyService.
         */
        private void sendToDevice(String message) {
            // Topic is "data_from_app/" followed by the current user id and "_47".
            MediaControl.getInstance().sendMessageToTopic("data_from_app/" + UserCtrl.getInstance().getUserId() + "_47", message);
        }

        /**
         * Each argument names a data point to report; null or empty names are skipped, so
         * ("basic_device_volume", "") sends dp_status ["basic_device_volume"].
         */
        public void getDeviceStatus(String... action) {
            long time = Calendar.getInstance().getTimeInMillis();
            String msg_id = ""+time+ (int)((Math.random() * 9 + 1) * 10000);
            String localTime = ""+time;
            JsonObject value_object = new JsonObject();
            value_object.addProperty("msg_id", msg_id);
            value_object.addProperty("command", 300009);
            value_object.addProperty("timestamp", localTime);
            // The data field is an array holding a single entry for this device.
            JsonArray data_array = new JsonArray();
            JsonObject value_object_data = new JsonObject();
            value_object_data.addProperty("device_id", device_id);
            value_object_data.addProperty("status", "online_status");
            JsonArray dp_status_array = new JsonArray();
            for (String s : action) {
                if (!TextUtils.isEmpty(s))
                    dp_status_array.add(s);
            }
            value_object_data.add("dp_status", dp_status_array);
            data_array.add(value_object_data);
            value_object.add("data", data_array);
            sendToDevice(value_object.toString());
        }

        public void setVolume() {
            // Label and seek bar are both set from the stored volume, so the popup opens on the
            // last known value.
            voicePopupWindow.getViewHolder().setText(R.id.tv_progress,volume+"");
            ((IndicatorSeekBar)voicePopupWindow.getViewHolder().getView(R.id.indicator_bar)).setProgress(volume);
        }
    }
}
