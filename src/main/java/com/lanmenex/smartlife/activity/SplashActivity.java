/*
 * Shows the start layout, then after a fixed delay opens the next screen and closes itself. The
 * jump goes through one Handler on the main looper. UserCtrl's login state chooses between
 * HomeActivity and LoginActivity. onDestroy clears the handler so a screen that is already gone
 * does not jump.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.ctrl.UserCtrl;

/**
 * Shows the start picture for a moment, then opens the home screen when a login is kept, else
 * the login screen.
 */
public class SplashActivity extends BaseMvpActivity {

    /**
     * The delay before jump runs, 1500 ms.
     */
    private static final long SHOW_MILLIS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int layoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onInit() {
        super.onInit();
        handler.postDelayed(this::jump, SHOW_MILLIS);
    }

    private void jump() {
        // If the user left during the delay, no next screen is started.
        if (isFinishing()) {
            return;
        }
        Class<?> next = UserCtrl.getInstance().isLogin() ? HomeActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        // Finishing here keeps the start screen out of the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null removes every pending callback, including the delayed jump.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
