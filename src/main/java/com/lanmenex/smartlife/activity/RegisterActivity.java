/*
 * Registration screen that collects an account, a password typed twice and a verification code,
 * requests the code from the server and then submits the registration through NetCtrl. onInit
 * wires back, verify and register clicks to onClick and builds a 60-second countdown with 1-second
 * ticks that locks the verify label while it runs. A successful registration saves the account to
 * shared preferences, opens LoginActivity with the account and password as extras, and finishes
 * this screen. No presenter is used, since createPresenter returns null.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.UIUtils;

public class RegisterActivity extends BaseMvpActivity implements View.OnClickListener {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.edt_ag_psw)
    EditText edtAgPsw;
    @BindView(R.id.btn_regstier)
    Button btnRegstier;

    /**
     * Created in onInit and cancelled in onDestroy; onClick relies on onInit having run before any
     * tap.
     */
    private TimeCount time;
    @BindView(R.id.edit_code)
    EditText edtCode;
    @BindView(R.id.txt_verify)
    TextView txtVerify;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(getResources().getString(R.string.title_register));
        btnRegstier.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtVerify.setOnClickListener(this);
        // Total length 60000 ms with a tick every 1000 ms, so the label counts down in whole
        // seconds.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.txt_verify:
                // The countdown starts before getVerify checks the account, so it also runs when
                // that check stops the request.
                time.start();
                getVerify();
                break;
            case R.id.btn_regstier:
                // confirm runs only when ClickUtils.isFastClick returns true; other taps on the
                // register button do nothing.
                if (ClickUtils.isFastClick()){
                confirm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads and trims all four fields, then checks account, password, confirmation and code in
     * that order; the first empty one shows a toast and stops. The two passwords are not compared
     * here, and both are sent to registerKF.
     */
    private void confirm() {
        String account = edtAccount.getText().toString().trim();
        String password = edtPsw.getText().toString().trim();
        String agPassword = edtAgPsw.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            UIUtils.showToast("\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UIUtils.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(agPassword)) {
            UIUtils.showToast("\u786e\u8ba4\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            UIUtils.showToast("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        // commonNetResult turns the raw response into an OperationResultType; only SUCCESS moves
        // on to login, and any other type shows its own message.
        NetCtrl.getInstance().registerKF(TAG, account, password, agPassword, code, entity ->
                NetCtrl.getInstance().commonNetResult(entity, type -> {
                    String show = type.getMessage();
                    if (type == Cfg.OperationResultType.SUCCESS) {
                        // On success the account is kept for the login screen, the account and
                        // password are handed to it as extras, and this screen closes.
                        BaseContext.sharedPreferUtils.putString("account", account);
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("account", account);
                        intent.putExtra("password", password);
                        startActivity(intent);
                        finish();
                    } else {
                        UIUtils.showToast(show);
                    }
                }));
    }

    /**
     * Requires a non-empty trimmed account, then asks the server to send a code for it; success is
     * silent, and only other result types show their message.
     */
    private void getVerify() {
        if (TextUtils.isEmpty(edtAccount.getText().toString().trim())) {
            UIUtils.showToast("\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        NetCtrl.getInstance().registerCode(TAG, edtAccount.getText().toString().trim(), entity ->
         NetCtrl.getInstance().commonNetResult(entity, type -> {
            String show = type.getMessage();
            if (type != Cfg.OperationResultType.SUCCESS) {
                UIUtils.showToast(show);
            }
        }));
    }

    /**
     * Inner, not static, so its callbacks reach the activity's txtVerify directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label's text, clickability and green background so a new code can be
            // requested.
            txtVerify.setText("重新获取");
            txtVerify.setClickable(true);
            txtVerify.setBackgroundColor(Color.parseColor("#4EB84A"));
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Each tick greys out and disables the label, which blocks further code requests while
            // the countdown runs.
            txtVerify.setBackgroundColor(Color.parseColor("#B6B6D8"));
            txtVerify.setClickable(false);
            // Integer division truncates, so 42500 ms remaining shows as (42).
            txtVerify.setText("("+millisUntilFinished /1000+") 秒");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown keeps running while the screen is hidden and is cancelled only when the
        // screen goes away.
        time.cancel();
    }
}
