/*
 * Shows a device's control page in a web view, loading the template URL from the DeviceInfo in the
 * "intent_data" extra. The activity adds itself as a notify listener in onInit and removes itself
 * in onDestroy. While registered, device messages arrive through onMessage and are handed to the
 * page by calling its receiveDevice JavaScript function. Tasks delivered to onDateReceiver publish
 * a message to a topic, return to the home device list, or open the network setup guide. Page-load
 * callbacks drive the progress bar and the loading dialog, and they switch between the web view
 * and a retry bar.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CustomWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesControlWebActivity extends BaseMvpActivity implements View.OnClickListener, CustomWebView.onWebViewListener, NotifyService.OnNotifyListener {
    private static final String TAG = "DevicesControlWebActivity";
    @BindView(R.id.title_back)
    RelativeLayout rltBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_wifi)
    TextView txtWIfi;
    @BindView(R.id.bar)
    RelativeLayout bar;
    @BindView(R.id.Browser_PB)
    ProgressBar progressBar;
    @BindView(R.id.custom_web)
    CustomWebView customWebView;
    /**
     * Stays null when no DeviceInfo was passed, so loadURL then only shows a toast.
     */
    private String url;
    private DeviceInfo mDeviceInfo;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        BaseContext.baseContext.addNotifyListener(this);
        txtWIfi.setOnClickListener(this);
        rltBack.setOnClickListener(this);
        progressBar.setMax(100);
        mDeviceInfo = (DeviceInfo) getIntent().getSerializableExtra("intent_data");
        // Without DeviceInfo the web view gets no device or product id and no listener.
        if (mDeviceInfo != null) {
            url = mDeviceInfo.getTemplate_url();
            txtTitle.setText(mDeviceInfo.getDevice_name());
            customWebView.setDeviceId(mDeviceInfo.getDevice_id());
            customWebView.setProductId(mDeviceInfo.getProduct_id() + "");
            customWebView.setOnWebViewListener(this, this);
        }
        loadURL();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.txt_wifi:
                // The retry button calls onResume on the web view, which reloads the page.
                customWebView.onResume();
                break;
        }
    }

    private void loadURL() {
        if (TextUtils.isEmpty(url)) {
            UIUtils.showToast("url is empty");
            return;
        }
        customWebView.loadUrl(url);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }



    @Override
    public int layoutResId() {
        return R.layout.act_deviecs_control;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void callSystemPhoto() {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Every update below 100 asks for the loading dialog again; only a value of exactly 100
        // dismisses it.
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
        if (newProgress == 100) {
            DialogUtils.getInstance().disMissDialog();
        } else {
            DialogUtils.getInstance().showLoading(this);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        // Reset so a reload does not start from the previous page's progress.
        progressBar.setProgress(0);
    }

    @Override
    public void onPageFinishedSuccess(WebView view, String url) {
        // A successful load hides the retry bar and shows the page.
        txtWIfi.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
        customWebView.setVisibility(View.VISIBLE);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageFinishedFail(WebView view, String errorCode) {
        // A failed load hides the page and shows the retry bar with its retry button.
        progressBar.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        txtWIfi.setVisibility(View.VISIBLE);
        customWebView.setVisibility(View.GONE);
    }

    @Override
    public void onMessage(String message) {
        Logger.e("收到设备返回的数据： " + message);
        try {
            // The message is parsed as a JSON object and serialized again, so the script gets an
            // object literal. For {"on":1} the URL becomes javascript:receiveDevice({"on":1}).
            // Input that is not a JSON object throws JSONException and nothing is forwarded.
            JsonUtils.jsonToMap(message);
            String json = new JSONObject(message).toString();
            customWebView.loadUrl("javascript:receiveDevice(" + json + ")");// 收到设备返回的数据，再通知交给H5显示
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateReceiver(NetEntity netEntity) {
        // The base class handles the entity first; the task id then selects the action.
        super.onDateReceiver(netEntity);
        if ("sendMessageToTopic".equals(netEntity.getTaskId())) {
            String topic = netEntity.getResultString();//收到的topic
            String message2 = (String) netEntity.getResultBean();//收到的message
            Logger.e("DevicesControlWebActivity收到H5传过来的数据 :topic=" + topic + "   /  message =" + message2 + "");
            MediaControl.getInstance().sendMessageToTopic(topic, message2);
        } else if ("closeActivity".equals(netEntity.getTaskId())) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("fromWhere", "goDevicesList");
            startActivity(intent);
            finish();
        } else if ("startActivity".equals(netEntity.getTaskId()) && netEntity.getResultString().equals("DEVICE_WIFI")) {
            // The device fields are copied into a DevicesDetailBean under the "bean" extra. The
            // device type goes into the serial number and the product id into the id, the same
            // fields DevicesBindActivity reads back.
            Intent intent = new Intent(this, ConfigGuideActvity.class);
            DevicesDetailBean bean = new DevicesDetailBean();
            bean.setNetwork(mDeviceInfo.getNetwork());
            bean.setNetwork_photo(mDeviceInfo.getNetwork_photo());
            bean.setShow_photo(mDeviceInfo.getIcon());
            bean.setName(mDeviceInfo.getDevice_name());
            bean.setSerial_number(mDeviceInfo.getDevice_type());
            bean.setId(mDeviceInfo.getProduct_id());
            bean.setClass_id(mDeviceInfo.getClassify_id());
            intent.putExtra("bean", bean);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed so later notifications do not reach this destroyed activity.
        customWebView.destroy();
        BaseContext.baseContext.removeNotifyListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history. With no history, the first non-repeated
        // press finishes the activity, and held repeats go to the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && customWebView.canGoBack()) {
            customWebView.goBack();
            return true;

        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
