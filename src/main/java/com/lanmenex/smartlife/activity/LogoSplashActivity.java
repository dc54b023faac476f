/*
 * Entry screen that forwards to SplashActivity and closes itself, except when the launch only
 * brings an existing task forward, in which case it just finishes.
 */
package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LogoSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {// 已有任务被带到前台时直接关闭
            finish();
            return;
        }

        jump();
    }

    private void jump() {
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing here keeps this screen off the back stack.
        finish();
    }
}
