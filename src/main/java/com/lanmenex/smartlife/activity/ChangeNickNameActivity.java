/*
 * Lets the user edit a nickname, prefilled from the intent extra "name", and save it to the
 * server. Saving trims the text and sends a non-empty name through NetCtrl.changeuserInfo. On
 * success the name is stored under "nickname" in shared preferences, a NetEntity with task id
 * "nickname" is broadcast, and the screen closes. An empty name only clears the stored preference
 * and leaves the screen open. A delete icon clears the field and is visible only while the field
 * holds text.
 */
package com.lanmenex.smartlife.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.UIUtils;

public class ChangeNickNameActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = "ChangeNickNameActivity";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.edt_nickName)
    EditText edtNickName;
    @BindView(R.id.img_del)
    ImageView imgDel;

    private String nickName;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);

        txtBack.setOnClickListener(this);
        txtRight.setOnClickListener(this);
        txtRight.setText(R.string.save);
        txtRight.setTextColor(getResources().getColor(R.color.btn_blue_pressed));
        edtNickName.addTextChangedListener(this);
        imgDel.setOnClickListener(this);
        txtTitle.setText(R.string.nick_setting);
        // Setting the text after the watcher is added fires onTextChanged, so the delete icon's
        // visibility already matches the prefilled name.
        edtNickName.setText(getIntent().getStringExtra("name"));

    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                hiddenSoftKeyBoard(txtBack);
                onBackPressed();
                break;
            case R.id.title_right:
                // Saving goes ahead only when ClickUtils.isFastClick returns true; otherwise the
                // tap is dropped.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                onBack();
                break;
            case R.id.img_del:
                // Clearing fires onTextChanged, which hides the icon again.
                edtNickName.getText().clear();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the field rather than s, and counts untrimmed text, so a field of only spaces
        // still shows the icon.
        if (edtNickName.getText().toString().length() > 0) {
            imgDel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, so the field does not shift.
            imgDel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The new name goes in the second argument of changeuserInfo and the other fields are empty
     * strings; the callback closes the loading dialog before checking either outcome.
     */
    private void changeNickName(String nickName) {
        showLoading();
        //上传后台
        NetCtrl.getInstance().changeuserInfo(TAG, "", nickName, "", "", response ->
                NetCtrl.getInstance().commonNetResult(response, result -> {
                    closeLoading();
                    if (result == Cfg.OperationResultType.SUCCESS) {
                        // Preference and broadcast are updated only after SUCCESS; on failure the
                        // old nickname stays and the screen remains open showing the server's
                        // message.
                        BaseContext.sharedPreferUtils.putString("nickname", nickName);
                        NetEntity<String> entity = new NetEntity<>();
                        entity.setTaskId("nickname");
                        BaseContext.baseContext.sendBroadcast(entity);
                        finish();
                    } else {
                        UIUtils.showToast(result.getMessage());
                    }

                }));
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For the back key, onBackPressed runs here and super.onKeyDown still receives the
                // event.
                onBackPressed();
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The keyboard is hidden before the field is read.
     */
    public void onBack() {
        hiddenSoftKeyBoard(txtBack);
        // Trimming means a name of only spaces counts as empty.
        nickName = edtNickName.getText().toString().trim();
        if (!TextUtils.isEmpty(nickName)) {
            changeNickName(nickName);
        } else {
            // With an empty name there is no server call, the saved nickname becomes an empty
            // string, and the screen stays open.
            BaseContext.sharedPreferUtils.putString("nickname", "");
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_nick_setting;
    }
}
