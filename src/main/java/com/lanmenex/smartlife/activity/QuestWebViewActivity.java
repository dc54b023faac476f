/*
 * Hosts a CustomWebView page with a progress bar. The page is either the URL passed in the
 * "profile" extra or, when none is given, a feedback page with the user's token and id appended as
 * query parameters. loadURL attaches the activity as the web view's listener and records whether a
 * load started, and onResume retries only when none has started. The finish callbacks hide the
 * progress bar whether the page succeeded or failed.
 */
package com.lanmenex.smartlife.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CustomWebView;

public class QuestWebViewActivity extends BaseMvpActivity implements View.OnClickListener,
        CustomWebView.onWebViewListener {

    @BindView(R.id.progress_question)  ProgressBar progressBar;
    @BindView(R.id.custom_web_question) CustomWebView customWebView;

    private String newsUrl;

    private boolean pageLoaded;

    /**
     * The base feedback address. onInit appends "&token=...&appid=..." to it once, so a later
     * reload from onResume reuses the full address.
     */
    private String url = "http://feedback" + ".example/template/59/257/feedback.html" +
            "?from=app";

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        progressBar.setMax(100);
        newsUrl = getIntent().getStringExtra("profile");
        if (TextUtils.isEmpty(newsUrl)) {
            url += "&token=" + UserCtrl.getInstance().getToken() + "&appid=" +
                    UserCtrl.getInstance().getUserId();
            loadURL(url);
            Logger.d(TAG, "问题反馈");
        } else {
            loadURL(newsUrl);
        }

    }

    private void loadURL(String url) {
        customWebView.setOnWebViewListener(this, this);
        // Only the part before "&token=" is logged, which keeps the token out of the log line.
        Logger.i(TAG, "=url==" + (url == null ? null : url.split("&token=")[0]));
        // An empty URL shows a toast and leaves pageLoaded false, so onResume will try again.
        if (TextUtils.isEmpty(url)) {
            UIUtils.showToast("url is empty");
            return;
        }

        customWebView.loadUrl(url);
        pageLoaded = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once a load has started, resuming does nothing. Otherwise it repeats onInit's choice:
        // newsUrl when present, else the feedback address.
        if (pageLoaded) {
            return;
        }
        if (TextUtils.isEmpty(newsUrl)) {
            loadURL(url);
        } else {
            loadURL(newsUrl);
        }

    }

    /**
     * 加载进度变化回调
     *
     * @param view
     * @param newProgress 加载进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    /**
     * 页面回调标题
     *
     * @param view  WebView
     * @param title 标题
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * 页面开始加载时调用
     *
     * @param view    WebView
     * @param url     url
     * @param favicon Bitmap
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * 页面加载完成时调用
     *
     * @param view WebView
     * @param url  url
     */
    @Override
    public void onPageFinishedSuccess(WebView view, String url) {

        progressBar.setVisibility(View.GONE);
        customWebView.canGoBack();
    }

    /**
     * 页面加载完成时调用
     *
     * @param view WebView
     * @param url  url
     */
    @Override
    public void onPageFinishedFail(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        customWebView.canGoBack();
    }

    @Override
    public void callSystemPhoto() {
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_question;
    }

    @Override
    public void onClick(final View v) {
    }
}
