/*
 * First step of a password change: the user enters the current password, which StringUtils.isPwd
 * checks locally before NetCtrl.originalPsw sends it to the server. On SUCCESS,
 * SettingChangeActivity starts with the trimmed text as extra "originPsw" and this screen
 * finishes; otherwise the server's message is shown as a toast. The next button is enabled and
 * restyled, and the delete control shown, only while the trimmed field is non-empty.
 * afterTextChanged warns once the raw text passes 18 characters.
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

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

/**
 * description：修改密码页面
 */
public class ChangePswActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.next_step)
    TextView txtStep;
    @BindView(R.id.edt_my_psw)
    EditText editpsw;// 输入的密码
    @BindView(R.id.img_del)
    RelativeLayout imgDel;// 删除图片

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);

        txtTitle.setText(R.string.change_psw);
        txtBack.setOnClickListener(this);
        txtStep.setOnClickListener(this);
        editpsw.addTextChangedListener(this);
        imgDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                hiddenSoftKeyBoard(txtBack);
                // Back here finishes directly rather than going through onBackPressed.
                finish();
                break;
            case R.id.next_step:
                hiddenSoftKeyBoard(txtStep);
                // 校验密码格式
                if (!StringUtils.isPwd(editpsw.getText().toString().trim())) {
                    UIUtils.showToast(R.string.psw_error);
                    return;
                }
                // The request is sent only when ClickUtils.isFastClick returns true.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                //调用密码查询接口
                showLoading();
                // The field is read and trimmed again inside the callback, so whatever it holds
                // when the reply arrives is what goes into the extra.
                NetCtrl.getInstance().originalPsw(TAG, editpsw.getText().toString().trim(), response -> NetCtrl.getInstance().commonNetResult(response, result -> {
                    closeLoading();
                    if (result == Cfg.OperationResultType.SUCCESS) {
                        // The outer Intent copies the inner one, so the target is the same.
                        Intent intent = new Intent(new Intent(ChangePswActivity.this, SettingChangeActivity.class));
                        intent.putExtra("originPsw", editpsw.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    } else {
                        UIUtils.showToast(result.getMessage());
                    }
                }));
                break;
            case R.id.img_del:
                // Clearing fires onTextChanged, which disables the next button and hides this
                // control.
                editpsw.getText().clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This uses the trimmed length, so spaces alone keep the button disabled.
        if (editpsw.getText().toString().trim().length() > 0) {//密码输入框里的文字长度
            imgDel.setVisibility(View.VISIBLE);
            txtStep.setEnabled(true);
            txtStep.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        } else {
            imgDel.setVisibility(View.INVISIBLE);
            txtStep.setEnabled(false);
            txtStep.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }
    }

    /**
     * 输入超过18个字符时提示密码长度错误
     */
    @Override
    public void afterTextChanged(Editable s) {
        // This uses the raw length, spaces included: 19 characters trigger the toast and 18 do
        // not, and it fires again on each change while over the limit.
        if (s.length() > 18) {
            UIUtils.showToast(R.string.pswLengthError);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activtiy_change_psw;
    }
}
