/*
 * Base activity for MVP screens: onInit creates the subclass's presenter and attaches this
 * activity as its view, and onDestroy detaches and drops it. It adds loading-dialog, toast,
 * permission and status-bar helpers. It closes the loading dialog and keyboard on pause and hides
 * the keyboard on touches. It can unbind a camera service when a home-key broadcast arrives, and
 * it formats the default time zone's raw offset as a GMT string.
 */
package com.lanmenex.smartlife.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lanmenex.smartlife.bean.NetworkType;
import com.lanmenex.smartlife.inter.NetStateChangeObserver;
import com.lanmenex.smartlife.service.CameraActiveService;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.SystemUtils;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.TimeZone;

public abstract class BaseMvpActivity<V extends IView, P extends IPresenter<V>> extends BaseActivity implements IView, NetStateChangeObserver {
    public static final int REQUEST_IMAGE_BY_SDCARD = 0x802;
    protected P presenter; // 默认所有子类都需要用到

    @Override
    protected void onInit() {
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is not checked at run time; a subclass must implement V for the presenter's
            // calls on it to work.
            presenter.attachView((V) this);
        }
    }

    /**
     * May return null; onInit and onDestroy then skip the presenter.
     */
    protected abstract P createPresenter();

    public boolean isPermissionGranted(int requestCode, String... params) {
        return SystemUtils.isPermissionGranted(this, requestCode, params);
    }

    public void changeStatusBarColor(int colorId) {
        // Only on API 23 and up, where the light status-bar flag exists; older versions keep their
        // bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下，并使用浅色状态栏（深色图标）
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //允许Window绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏的颜色
            window.setStatusBarColor(getResources().getColor(colorId));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent() calls see the newest launch data rather
        // than the first.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * 显示等待Loading
     */
    public void showLoading() {
        DialogUtils.getInstance().showLoading(this);
    }

    /**
     * 关闭等待Loading
     */
    public void closeLoading() {
        DialogUtils.getInstance().disMissDialog();
    }

    public void toast(String message) {
        ToastUtils.showOneToast(message);
    }

    @Override
    public ViewHolder getViewHolder() {
        return viewUtils;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any loading dialog and the keyboard whenever the screen leaves the foreground.
        closeLoading();
        SystemUtils.closeKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            // Detached before clearing so the presenter drops its view reference; later code sees
            // presenter as null.
            presenter = null;
        }

        if (mHomeWatcherReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // catch lets onDestroy finish.
            try {
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopCameraActiveService() {
        // Guards so unbindService runs at most once per bind; isBind is reset after unbinding.
        if (isBind) {
            unbindService(serviceConnection);
            isBind = false;
        }
    }

    private boolean isBind;
    private CameraActiveService cameraActiveService;
    private HomeWatcherReceiver mHomeWatcherReceiver = null;

    /**
     * Keeps the service taken from the TimerBinder; a disconnect leaves the reference in place.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CameraActiveService.TimerBinder timerBinder = (CameraActiveService.TimerBinder) service;
            cameraActiveService = timerBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 注册home键监听
     */
    private void registerReceiverHomeWatcher() {
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, homeFilter);
    }

    /**
     * 监听返回Home键
     */
    class HomeWatcherReceiver extends BroadcastReceiver {
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Only the "homekey" reason unbinds the camera service; any other reason for
                // closing system dialogs is ignored.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    stopCameraActiveService();
                }
            }
        }
    }

    /**
     * 非编辑状态的页面点击键盘消失
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a focused view, returns hideSoftInputFromWindow's result as whether the touch was
        // handled, and super.onTouchEvent is skipped; without focus the normal handling runs.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {

    }

    @Override
    public void onNetDisconnected() {

    }

    /**
     * 根据当前时区，获取GMT表示
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * 将GMT时间表示为  [+-]hh:mm
     *
     * @param includeGmtPrefix       true，表示为GMT+08:00；false，表示为+08:00
     * @param includeMinuteSeparator true，表示为+08:00；false，表示为+0800
     * @param offsetMillis           偏移的毫秒数
     */
    public static String createGmtOffsetString(boolean includeGmtPrefix, boolean includeMinuteSeparator, int offsetMillis) {
        // For example, -12600000 ms is -210 minutes, so sign '-', 3 hours and 30 minutes, giving
        // "GMT-03:30"; with both flags false the result is "-0330".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Capacity 9 fits the longest result, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmtPrefix) {
            builder.append("GMT");
        }
        builder.append(sign);

        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Pads with leading '0's to paramInt1 digits, so width 2 turns 7 into "07" and leaves 12 as
     * "12".
     */
    private static void appendNumber(StringBuilder builder, int paramInt1, int paramInt2) {
        String str = Integer.toString(paramInt2);
        for (int i = 0; ; i++) {
            if (i >= paramInt1 - str.length()) {
                builder.append(str);
                return;
            } else {
                builder.append('0');
            }
        }
    }
}
