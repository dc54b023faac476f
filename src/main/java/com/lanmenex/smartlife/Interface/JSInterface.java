/*
 * Links a page shown in CustomWebView with the app in both directions. The hosting screen stores
 * state through the setters, and the page reads it back on demand with getInfo and getImage, so
 * the page sees whatever was last set. The page's calls become NetEntity broadcasts on the app
 * context, which carry their argument in the entity. The app answers by posting javascript: URLs
 * to the web view.
 */
package com.lanmenex.smartlife.Interface;

import android.webkit.JavascriptInterface;

import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.widget.CustomWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge a page in CustomWebView reaches as "JSInterface": its calls to the app come out as
 * in-app broadcasts whose task id names the call (sendMessageToTopic, chooseImg, closeActivity,
 * startActivity); getInfo gives the page what the screen set (device, home, product, page type,
 * ...).
 */
public class JSInterface {

    /**
     * Only target of the app-to-page calls; posting through it queues loadUrl on the view's UI
     * thread, whichever thread calls in.
     */
    private final CustomWebView webView;
    private BaseMvpActivity activity;
    /**
     * Null until deviceNotify runs; jsCallOCFunction reads it on each back press.
     */
    private String callbackMethod;
    private boolean isShowPurchased;
    private boolean isSetWiFi;
    /**
     * These fields are read only by getInfo; a String never set is left out of its JSON, because
     * JSONObject.put with a null value removes the key.
     */
    private String alarmCount;
    private int reqType;
    private String deviceId;
    private String homeId;
    private String productId;
    private String imgFromApp;

    public JSInterface(CustomWebView webView) {
        this.webView = webView;
    }

    public void setActivity(BaseMvpActivity activity) {
        this.activity = activity;
    }

    /**
     * The page's function that device messages are handed to.
     */
    public void deviceNotify(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    /**
     * Tells the page the back key was pressed.
     */
    public void jsCallOCFunction() {
        // With callbackMethod "onDevice" the page runs onDevice('back'); before deviceNotify it
        // runs back('back').
        webView.post(() -> webView.loadUrl("javascript:" + (callbackMethod == null ? "back" : callbackMethod) + "('back')"));
    }

    public void setInfoMsg(boolean isShowPurchased) {
        this.isShowPurchased = isShowPurchased;
    }

    public void setIsSetWiFi(boolean isSetWiFi) {
        this.isSetWiFi = isSetWiFi;
    }

    public void setAlarmCount(String alarmCount) {
        this.alarmCount = alarmCount;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * An image picked in the app, handed to the page as its getImage result and to setImage.
     */
    public void setImgFromApp(String imgFromApp) {
        // Stored before the push so that a getImage the page makes afterwards returns the same
        // text.
        this.imgFromApp = imgFromApp;
        // JSONObject.quote makes the value a quoted, escaped string literal, so quotes or line
        // breaks in the image text cannot split the script.
        webView.post(() -> webView.loadUrl("javascript:setImage(" + JSONObject.quote(imgFromApp) + ")"));
    }

    @JavascriptInterface
    public String getInfo() throws JSONException {
        JSONObject info = new JSONObject();
        // Token and user id come from UserCtrl on every call, so they follow the current login
        // rather than what was set up front.
        info.put("token", UserCtrl.getInstance().getToken());
        info.put("user_id", UserCtrl.getInstance().getUserId());
        info.put("device_id", deviceId);
        info.put("home_id", homeId);
        info.put("product_id", productId);
        info.put("alarm_count", alarmCount);
        // An unset reqType goes out as 0, and unset flags go out as false.
        info.put("type", reqType);
        info.put("is_purchased", isShowPurchased);
        info.put("is_set_wifi", isSetWiFi);
        return info.toString();
    }

    @JavascriptInterface
    public String getImage() {
        // Null until setImgFromApp has run.
        return imgFromApp;
    }

    @JavascriptInterface
    public void sendMessageToTopic(String topic, String message) {
        // The topic rides as the result string and the message as the result bean, so one entity
        // carries both to receivers.
        NetEntity<String> entity = task("sendMessageToTopic", topic);
        entity.setResultBean(message);
        ProjectContext.appContext.sendBroadcast(entity);
    }

    @JavascriptInterface
    public void chooseImg() {
        ProjectContext.appContext.sendBroadcast(task("chooseImg", null));
    }

    @JavascriptInterface
    public void closeActivity() {
        ProjectContext.appContext.sendBroadcast(task("closeActivity", null));
    }

    @JavascriptInterface
    public void startActivity(String name) {
        // The name travels as the result string; what it opens is decided by whoever handles the
        // broadcast.
        ProjectContext.appContext.sendBroadcast(task("startActivity", name));
    }

    /**
     * Shared by every page call: receivers tell the calls apart only by the task id.
     */
    private NetEntity<String> task(String taskId, String resultString) {
        NetEntity<String> entity = new NetEntity<>();
        entity.setTaskId(taskId);
        entity.setResultString(resultString);
        return entity;
    }
}
