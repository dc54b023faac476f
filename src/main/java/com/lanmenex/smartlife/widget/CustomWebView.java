/*
 * Wraps a WebView so that its settings are applied on construction and a JSInterface bridge is
 * exposed to page scripts. Page start, progress, title, success and failure events go to a single
 * onWebViewListener, and each event is dropped while no listener is set. When a page asks for a
 * file, the pending callback is stored and the listener is told to open the system photo picker.
 * The picked result must later be handed back through uploadImgFromSysPhotos. The remaining
 * setters pass values on to the bridge.
 */
package com.lanmenex.smartlife.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmenex.smartlife.Interface.JSInterface;
import com.lanmenex.smartlife.base.BaseMvpActivity;

public class CustomWebView extends WebView {
    private static final String TAG = "CustomWebView";
    private onWebViewListener listener;
    /**
     * Reset on every page start and set by onReceivedError; onPageFinished reads it to choose
     * between the fail and success callbacks.
     */
    private boolean hasError = false;
    /**
     * Pending single-Uri callback from the legacy openFileChooser path; it is cleared after one
     * delivery.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array callback from onShowFileChooser; it is cleared after one delivery.
     */
    private ValueCallback<Uri[]> valueCallback;
    private JSInterface jsInterface;
    private boolean isShowPurchased;

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // The bridge is built first so it can be registered further down and reached by the
        // setters.
        jsInterface = new JSInterface(this);
        WebSettings webSettings = this.getSettings();
        // "zdk" is appended directly to the default user agent, with no separator in between.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "zdk");
        //设置是否支持javaScript
        webSettings.setJavaScriptEnabled(true);
        //设置支持DOM Storage接口
        webSettings.setDomStorageEnabled(true);
        //设置支持使用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置是否使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不可访问文件
        webSettings.setAllowFileAccess(false);
        //设置是否支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Page scripts reach the bridge under the global name "JSInterface".
        this.addJavascriptInterface(jsInterface, "JSInterface");
        // The anonymous client fields are initialised after super() returns and before init runs,
        // so they are not null here.
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(webChromeClient);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String rul) {
            // Only the part of the URL before the first "&token=" is logged. The URL is then
            // loaded in this same view, and returning true stops WebView from handling it itself.
            Log.i(TAG, "rul: " + rul.split("&token=")[0]);
            webView.loadUrl(rul);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String rul, Bitmap bitmap) {
            Log.i(TAG, "rul: " + rul.split("&token=")[0]);
            super.onPageStarted(webView, rul, bitmap);
            // Clears any error left over from the previous load before this one reports its
            // result.
            hasError = false;
            if (listener != null) {
                listener.onPageStarted(webView, rul, bitmap);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String rul) {
            super.onPageFinished(webView, rul);
            // A failed load can reach onPageFinishedFail twice: once from onReceivedError and
            // again here.
            if (hasError) {
                if (listener != null) {
                    listener.onPageFinishedFail(webView, rul);
                }
            } else {
                if (listener != null) {
                    listener.onPageFinishedSuccess(webView, rul);
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Only this four-argument overload is overridden, so errors delivered through other
            // overloads do not set hasError.
            super.onReceivedError(webView, errorCode, description, failingUrl);
            hasError = true;
            if (listener != null) {
                listener.onPageFinishedFail(webView, failingUrl);
            }
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (listener != null) {
                listener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (listener != null) {
                listener.onReceivedTitle(view, title);
            }
        }

        // Returning true commits the app to answering filePathCallback later through
        // uploadImgFromSysPhotos.
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            valueCallback = filePathCallback;
            if (listener != null) {
                listener.callSystemPhoto();
            }
            return true;
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback valueCallback) {
            uploadMessage = valueCallback;
            if (listener != null) {
                listener.callSystemPhoto();
            }
        }

        // Ignores acceptType and capture and delegates to the one-argument form.
        public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
            openFileChooser(valueCallback);
        }


    };

    /**
     * 系统来照获取图片回调
     */
    public void uploadImgFromSysPhotos(int resultCode, Intent data) {
        // uploadMessage is checked first, and each call answers at most one pending callback.
        if (null != uploadMessage) {
            Uri uri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        } else if (null != valueCallback) {
            // For example, RESULT_OK with data holding uri u gives [u]. A cancel or missing data
            // gives an empty array instead of an array holding null.
            Uri[] uris = new Uri[]{null};
            if (data != null && resultCode == Activity.RESULT_OK) {
                uris[0] = data.getData();
            }
            if (uris[0] != null) {
                valueCallback.onReceiveValue(uris);
            } else {
                valueCallback.onReceiveValue(new Uri[0]);
            }
            // Clearing the callback stops it from being answered twice on a later picker result.
            valueCallback = null;
        }
    }

    /**
     * web 监听接
     */
    public void setOnWebViewListener(BaseMvpActivity activity, onWebViewListener listener) {
        // The bridge receives the activity at the same moment the listener is set.
        jsInterface.setActivity(activity);
        this.listener = listener;
    }

    /**
     * 设备消息通知
     */
    public void setMsgNot(String callback_method) {
        jsInterface.deviceNotify(callback_method);
    }

    public void back() {
        jsInterface.jsCallOCFunction();
    }

    /**
     * The flag is kept here and also passed on to the bridge.
     */
    public void setInfoMsg(boolean isShowPurchased) {
        this.isShowPurchased = isShowPurchased;
        jsInterface.setInfoMsg(isShowPurchased);
    }

    public void setIsSetWiFi(boolean isSetWiFi) {
        jsInterface.setIsSetWiFi(isSetWiFi);
    }

    public void setAlarmCount(String alarmCount) {
        jsInterface.setAlarmCount(alarmCount);
    }

    public void setPageType(int reqType) {
        jsInterface.setReqType(reqType);
    }

    public void setDeviceId(String deviceId) {
        jsInterface.setDeviceId(deviceId);
    }

    public void setProductId(String productId) {
        jsInterface.setProductId(productId);
    }

    public void setHomeId(String homeId) {
        jsInterface.setHomeId(homeId);
    }

    public void setImage(String imgFromApp) {
        jsInterface.setImgFromApp(imgFromApp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the current page, which re-runs the page start and finish
        // callbacks.
        reload();
    }

    /**
     * All six methods must be implemented; callSystemPhoto must open a picker whose result is
     * passed to uploadImgFromSysPhotos.
     */
    public interface onWebViewListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        void onPageFinishedFail(WebView _webView, String rul);

        void onPageFinishedSuccess(WebView _webView, String rul);

        void callSystemPhoto();
    }
}
