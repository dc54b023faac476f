/*
 * Shows a policy web page in a CustomWebView, choosing the page language from the system locale.
 * The page is loaded on the first onResume, and the activity is registered as the web view's
 * listener. The progress bar and the loading dialog follow the listener callbacks: they appear
 * when a page starts and hide on either finish callback.
 */
package com.lanmenex.smartlife.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.SystemUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CustomWebView;

public class AgreeActivity extends BaseMvpActivity implements View.OnClickListener, CustomWebView.onWebViewListener {

    @BindView(R.id.progress_question)
    ProgressBar progressBar;
    @BindView(R.id.custom_web_question)
    CustomWebView customWebView;

    /**
     * Base page address; onResume adds the language query before loading it.
     */
    private String url = "https://api-sh.cloud.example/app/secrecyPact.html";

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_question;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
    }


    /**
     * Logs the address, shows a toast and stops if it is empty, and otherwise hands it to the web
     * view.
     */
    private void loadURL(String url) {
        Logger.e("=url==" + url);
        if (TextUtils.isEmpty(url)) {
            UIUtils.showToast("url is empty");
            return;
        }
        customWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume; the page is loaded on the first one only, so
        // coming back from the background keeps the reader's place.
        customWebView.setOnWebViewListener(this, this);
        if (customWebView.getUrl() == null) {
            // A Chinese system locale gives url + "?lang=zh"; any other locale gives "?lang=en".
            loadURL(url + "?lang=" + (SystemUtils.isZh(BaseContext.baseContext) ? "zh" : "en"));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(100);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each page start resets the bar to zero and opens the loading dialog, which one of the
        // two finish callbacks closes.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        showLoading();

    }

    @Override
    public void onPageFinishedSuccess(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        closeLoading();
    }

    @Override
    public void onPageFinishedFail(WebView view, String url) {
        // A failed load also hides the bar and closes the dialog, so the dialog never stays open
        // after a load ends.
        progressBar.setVisibility(View.GONE);
        closeLoading();
    }

    @Override
    public void callSystemPhoto() {

    }
}
