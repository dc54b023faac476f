/*
 * Collects a phone number, a remark name, a country code and a permission level for a new home
 * member, then sends them to the server for the home given in the home_id extra. The two text
 * fields share one TextWatcher, which toggles their clear icons and the colour of Save. A
 * bottom-sheet dialog offers the permission choices, and SelectCountryActivity supplies the
 * country name and code shown next to the number. Save checks that both fields are non-empty,
 * calls the network controller, and goes back on success.
 */
package com.lanmenex.smartlife.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CustomToast;

public class AddMemberActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.title_right)
    TextView titleRight;

    @BindView(R.id.edt_member_number)
    EditText edtMemberNumber;
    @BindView(R.id.img_del_btn)
    ImageView imgDelNumber;

    @BindView(R.id.edt_family_nickName)
    EditText edtNickName;
    @BindView(R.id.img_del_btn_remarks)
    ImageView imgDelRemarks;

    @BindView(R.id.rlt_next_step)
    RelativeLayout rltNextStep;
    @BindView(R.id.auth_member)
    TextView authMember;
    @BindView(R.id.rlt_select_country_number)
    RelativeLayout rltSelectNumber;
    @BindView(R.id.txt_countryCode)
    TextView txtCountryCode;

    /**
     * Read once in onInit from the home_id extra and sent with every add request; it is null if
     * the extra is absent.
     */
    private String homeId;
    private Dialog dialog;
    /**
     * Permission level, sent as a string: 0 after the common-member option and 1 after the
     * family-member authorization option.
     */
    private int permission = 0;
    /**
     * Defaults that hold until a country is picked. Only countryCode is sent to the server;
     * countryName is just shown on screen.
     */
    private String countryName = "China";
    private String countryCode = "86";

    @Override
    public int layoutResId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        txtTitle.setText(R.string.add_member);
        txtBack.setOnClickListener(this);

        titleRight.setText(R.string.save);
        // Save starts in the inactive colour that onTextChanged restores when both fields are
        // empty.
        titleRight.setTextColor(getResources().getColor(R.color.select_device_lines));

        homeId = getIntent().getStringExtra("home_id");

        titleRight.setOnClickListener(this);
        // Both fields register this same watcher, so onTextChanged runs for edits in either field
        // and reads both fields instead of using its arguments.
        edtMemberNumber.addTextChangedListener(this);
        imgDelNumber.setOnClickListener(this);

        edtNickName.addTextChangedListener(this);
        imgDelRemarks.setOnClickListener(this);

        rltNextStep.setOnClickListener(this);

        rltSelectNumber.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.img_del_btn:
                edtMemberNumber.getText().clear();
                break;
            case R.id.img_del_btn_remarks:
                edtNickName.getText().clear();
                break;
            case R.id.rlt_next_step:
                show();
                break;
            case R.id.title_right:
                //Then call api to add members.

                final String phoneNumber = edtMemberNumber.getText().toString().trim();
                final String nickName = edtNickName.getText().toString().trim();
                // Checks run on the trimmed text, number first and name second, so only the first
                // empty value gets a toast.
                if (StringUtils.isEmpty(phoneNumber)) {
                    CustomToast.toast(getResources().getString(R.string.phone_null));
                    return;
                }
                if (StringUtils.isEmpty(nickName)) {
                    CustomToast.toast(getResources().getString(R.string.name_null));
                    return;
                }
                // addMember reads and trims the fields again rather than using these locals.
                addMember();
                break;
            case R.id.rlt_select_country_number:
                Intent intent = new Intent(this, SelectCountryActivity.class);
                // Sends request code 111. onActivityResult accepts a country only when the
                // returned result code is 111.
                startActivityForResult(intent, 111);
                break;
            // These ids come from the select_picture_dialog layout inflated in show(). Each option
            // sets the label and permission, then dismisses the dialog stored by show().
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.choosePhoto:
                authMember.setText(getString(R.string.common_member));
                this.permission = 0;
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                authMember.setText(getString(R.string.family_member_auth));
                this.permission = 1;
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty number shows its clear icon and highlights Save. An empty number with a
        // non-empty name shows only the name's clear icon. When both are empty, both icons are
        // hidden and Save is greyed. For example, typing 1 into the number field reaches the first
        // branch whatever the name holds.
        if (edtMemberNumber.getText().toString().length() > 0) {
            imgDelNumber.setVisibility(View.VISIBLE);
            titleRight.setTextColor(getResources().getColor(R.color.text_main_tips));
        } else {
            if (edtNickName.getText().toString().length() > 0) {
                imgDelRemarks.setVisibility(View.VISIBLE);
            } else {
                imgDelRemarks.setVisibility(View.INVISIBLE);
                imgDelNumber.setVisibility(View.INVISIBLE);
                titleRight.setTextColor(getResources().getColor(R.color.select_device_lines));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Sends the home id, the trimmed number and name, the selected country code and the permission
     * as a string, for example "1" after the family-member option. Loading closes in the result
     * callback. Success returns through onBackPressed; failure shows the response's message field.
     */
    private void addMember() {
        showLoading();
        NetCtrl.getInstance().addHomeMember(TAG, homeId, edtMemberNumber.getText().toString().trim(),
                edtNickName.getText().toString().trim(),
                countryCode, String.valueOf(permission), entity -> {
            NetCtrl.getInstance().commonNetResult(entity, resultType -> {
                closeLoading();
                if (resultType == Cfg.OperationResultType.SUCCESS) {
                    onBackPressed();
                } else {
                    UIUtils.showToast(ResultUtils.getStringFromResult(entity.getResultMap(), "message"));
                }
            });
        });
    }

    private void show() {
        // Each call makes a new dialog and replaces the field, so the onClick cases dismiss the
        // one shown most recently.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.select_picture_dialog, null);
        dialog.setContentView(view);
        TextView text_camera = view.findViewById(R.id.takePhoto);
        text_camera.setText(R.string.family_member_auth);
        TextView text_picture = view.findViewById(R.id.choosePhoto);
        text_picture.setText(R.string.ord_member);
        Window window = dialog.getWindow();
        // With no window, the dialog is created but never shown.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With bottom gravity, y = 20 lifts the dialog 20 pixels above the bottom edge.
        layoutParams.y = 20;
        window.setAttributes(layoutParams);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The match is on resultCode 111 with non-null data. The Code and Country extras replace
        // the defaults and are shown as name+code, for example China+86.
        if (resultCode == 111 && data != null) {
            countryCode = data.getStringExtra("Code");
            countryName = data.getStringExtra("Country");
            txtCountryCode.setText(countryName + "+" + countryCode);
        }
    }
}
