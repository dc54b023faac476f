/*
 * Change-password screen with fields for the new password and its repeat. Each field has a clear
 * button that shows only while it holds text, and the confirm button is enabled only while the
 * repeat field is non-empty. On confirm it checks, in order, that both entries match, that the
 * repeat passes StringUtils.isPwd, and that it differs from the originPsw intent extra. It then
 * sends the change through NetCtrl. On success it stops the notify service, uninitializes media,
 * removes the stored session keys, finishes activities and opens LoginActivity; on failure it
 * shows the result's message.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.SharedPreferUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

public class SettingChangeActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "SettingChangeActivity";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.edt_new_psw)
    EditText edtNewPsw;
    @BindView(R.id.edt_again_psw)
    EditText editAgainPsw;
    @BindView(R.id.img_del_psw_one)
    RelativeLayout imDelNewPsw;
    @BindView(R.id.img_del_again)
    RelativeLayout imgDelAgain;
    @BindView(R.id.btn_sure)
    TextView txtSure;

    private String originPsw;

    @Override
    public int layoutResId() {
        return R.layout.activity_setting_chang_psw;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.change_psw);
        txtBack.setOnClickListener(this);
        imDelNewPsw.setOnClickListener(this);
        imgDelAgain.setOnClickListener(this);
        txtSure.setOnClickListener(this);
        edtNewPsw.addTextChangedListener(this);
        editAgainPsw.addTextChangedListener(this);
        // The confirm check calls equals on this value, so callers must supply the originPsw extra
        // when starting this screen.
        originPsw = getIntent().getStringExtra("originPsw");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.img_del_psw_one:
                edtNewPsw.getText().clear();
                break;
            case R.id.img_del_again:
                editAgainPsw.getText().clear();
                break;
            case R.id.btn_sure:
                hiddenSoftKeyBoard(txtSure);
                String newPsw = edtNewPsw.getText().toString().trim();
                String againPsw = editAgainPsw.getText().toString().trim();
                // Both entries are trimmed first, so leading or trailing spaces are ignored in the
                // match and are not part of the password sent.
                if (!againPsw.equals(newPsw)) {
                    UIUtils.showToast(R.string.psw_no_same);
                    return;
                }
                boolean psw = StringUtils.isPwd(editAgainPsw.getText().toString().trim());
                if (!psw) {
                    UIUtils.showToast(R.string.psw_error_tips);
                    return;
                }
                // This is reached only after the match and format checks pass, so newPsw and the
                // repeat are equal here.
                if(originPsw.equals(newPsw)){
                    UIUtils.showToast(R.string.new_pwd_equals_old_pwd);
                    return;
                }
                // The request is sent only when ClickUtils.isFastClick returns true; otherwise the
                // tap is dropped with no message and no loading shown.
                if (ClickUtils.isFastClick()) {
                    showLoading();
                    // The raw response string is passed to commonNetResult, which reports a result
                    // type, and loading is closed before either branch runs.
                    NetCtrl.getInstance().changerPsw(TAG, newPsw, editAgainPsw.getText().toString().trim(), str -> NetCtrl.getInstance().commonNetResult(str, new Cfg.OperationResult() {
                        @Override
                        public void onResult(Cfg.OperationResultType type) {
                            closeLoading();
                            if (type == Cfg.OperationResultType.SUCCESS) {
                                // Session teardown stops the service and media, removes the home,
                                // user, ownership and token keys, and finishes activities. It then
                                // starts login with an extra marking that the user came from a
                                // password change.
                                BaseContext.baseContext.stopNotifyService();

                                MediaControl.getInstance().unInitialize();

                                SharedPreferUtils.removeKey("home_id");
                                SharedPreferUtils.removeKey("user_id");
                                SharedPreferUtils.removeKey("home_own");
                                SharedPreferUtils.removeKey("token");
                                ActivityUtils.getInstanse().finishAllActivity();
                                Intent intent = new Intent(SettingChangeActivity.this, LoginActivity.class);
                                intent.putExtra("from_change_psw", "ChangerPsw");
                                startActivity(intent);
                                SettingChangeActivity.this.finish();
                            } else {
                                UIUtils.showToast(type.getMessage());
                            }
                        }
                    }));
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so every edit in either one recomputes both rows.
        // Trimmed text is used, so a field holding only spaces hides its clear button. The confirm
        // button depends only on the repeat field.
        if (edtNewPsw.getText().toString().trim().length() > 0) {
            imDelNewPsw.setVisibility(View.VISIBLE);
        } else {
            imDelNewPsw.setVisibility(View.INVISIBLE);
        }
        if (editAgainPsw.getText().toString().trim().length() > 0) {
            imgDelAgain.setVisibility(View.VISIBLE);
            txtSure.setEnabled(true);
            txtSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        } else {
            imgDelAgain.setVisibility(View.INVISIBLE);
            txtSure.setEnabled(false);
            txtSure.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The length counts untrimmed characters. At 19 or more, a toast appears on every further
        // edit, and the text is left as typed.
        int i = editable.length();
        if (i > 18) {
            UIUtils.showToast(R.string.pswLengthError);
        }

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
