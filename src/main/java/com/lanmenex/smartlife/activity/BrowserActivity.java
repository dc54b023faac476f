/*
 * Shows a web page in a CustomWebView. The page's url comes from the intent extra "profile" and
 * the title from "name", and the "reset_wifi" flag is passed on to the web view. The activity
 * registers itself as the web view's listener in onResume. Page start shows the loading indicator.
 * The success and failure callbacks swap visibility between the web view and the error bar with
 * its wifi prompt, and the prompt and the back button share onClick.
 */
package com.lanmenex.smartlife.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.util.NetUtil;
import com.lanmenex.smartlife.widget.CustomWebView;

public class BrowserActivity extends BaseMvpActivity implements CustomWebView.onWebViewListener {

    @BindView(R.id.custom_web)
    CustomWebView webView;

    /**
     * This field has no annotation, so the view binder leaves it alone and onInit looks it up by
     * id instead.
     */
    ProgressBar progressBar;

    @BindView(R.id.txt_wifi)
    TextView txtWIfi;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.title_back)
    RelativeLayout rltBack;
    @BindView(R.id.bar)
    RelativeLayout bar;

    private String newsUrl;

    public boolean mIsSetWifi;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);

        progressBar = viewUtils.getView(R.id.progress);
        txtWIfi.setOnClickListener(this);
        rltBack.setOnClickListener(this);

        progressBar.setMax(100);
        // When NetUtil.getNetWorkState returns -1, the wifi prompt shows before any page loads;
        // other values leave the prompt as the layout sets it.
        if (-1 == NetUtil.getNetWorkState(this)) {
            txtWIfi.setVisibility(View.VISIBLE);
        }
        mIsSetWifi = getIntent().getBooleanExtra("reset_wifi", false);
        webView.setIsSetWiFi(mIsSetWifi);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
            // The listener is set again on every resume, and both arguments are this activity.
            webView.setOnWebViewListener(this, this);
        }
        // The url and title are read from the intent on the first resume only, so the page
        // keeps its navigation when the screen returns to the front.
        if (null == newsUrl) {
            newsUrl = getIntent().getStringExtra("profile");
            txtTitle.setText(getIntent().getStringExtra("name"));

            webView.loadUrl(newsUrl);
            // The error bar is hidden as loading begins; only onPageFinishedFail shows it again.
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setVisibility(View.VISIBLE);
        // The bar is set to its maximum of 100 whatever newProgress holds, so it reads full from
        // the first callback until a finish callback hides it.
        progressBar.setProgress(100);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each of the two finish callbacks calls closeLoading to match this.
        showLoading();
    }

    @Override
    public void onPageFinishedSuccess(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        txtWIfi.setVisibility(View.GONE);
        bar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        closeLoading();
    }

    @Override
    public void onPageFinishedFail(WebView view, String url) {
        // On failure the web view is hidden and the bar and wifi prompt are shown, the reverse of
        // the success case.
        progressBar.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        txtWIfi.setVisibility(View.VISIBLE);
        closeLoading();
        webView.setVisibility(View.GONE);
    }

    /**
     * Titles sent by the page are ignored, so the header keeps the name from the intent.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void callSystemPhoto() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.txt_wifi:
                // Tapping the wifi prompt calls onResume on the web view again, which reloads the
                // page.
                webView.onResume();
                break;
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activtiy_browser;
    }
}
