/*
 * Checks three web-view screens under Robolectric. It reads the URL last loaded into each WebView
 * and calls the WebViewClient callbacks by hand. The privacy page's URL must carry lang=en. The
 * browser screen takes its title and URL from its extras, and a failed load must swap the WebView
 * for a retry bar until a reload finishes without error. The feedback page, opened after a real
 * registration and login, must end its URL with the user's token and id.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.ctrl.UserCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanmenex.smartlife.activity.Screens.open;
import static com.lanmenex.smartlife.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void thePrivacyPolicyLoadsInTheSystemLanguage() {
        AgreeActivity agree = open(AgreeActivity.class);
        WebView web = agree.findViewById(R.id.custom_web_question);
        // Robolectric runs with an English default locale, so en is expected here.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/secrecyPact.html?lang=en"));
    }

    @Test
    public void theBrowserShowsARetryBarWhenAPageFails() throws Exception {
        String url = "https://api.example/app/article.html";
        BrowserActivity browser = open(BrowserActivity.class, new Intent()
                .putExtra("profile", url).putExtra("name", "Good life").putExtra("reset_wifi", true));
        assertEquals("Good life", ((TextView) browser.findViewById(R.id.txt_title)).getText().toString());
        WebView web = browser.findViewById(R.id.custom_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page fails to load
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The callbacks come in the order a WebView sends them: started, error, finished. The bar
        // is checked only once the page has finished.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no network", url);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.bar).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // retry reloads it, and this time it loads
        int reloads = shadowOf(web).getReloadInvocations();
        // The count is compared with the one taken before the tap, so any earlier reloads do not
        // affect the check.
        tap(browser, R.id.txt_wifi);
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        // A start and finish with no error in between must hide the bar and show the WebView
        // again.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, browser.findViewById(R.id.bar).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void theFeedbackPageKeepsTheLoginOnResume() throws Exception {
        Screens.cloud();
        LoginTest.register("13900000008", "secret11");
        Screens.login("13900000008", "secret11");
        QuestWebViewActivity page = open(QuestWebViewActivity.class);
        WebView web = page.findViewById(R.id.custom_web_question);
        // The token comes first and the user id second. Both are read from UserCtrl after the
        // login.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&token=" + UserCtrl.getInstance().getToken()
                + "&appid=" + UserCtrl.getInstance().getUserId()));
    }
}
