/*
 * Lets the user rename a home. The current name and home id arrive as intent extras, the name is
 * edited in a text field with a clear button, and tapping save sends the trimmed text to the
 * server. The TextWatcher callbacks only toggle the clear button. The save path shows a loading
 * indicator, waits for commonNetResult, then leaves the screen on success or toasts the reason on
 * failure.
 */
package com.lanmenex.smartlife.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.UIUtils;

/*
 *文件描述：家庭名称界面
 */
public class FamilyNameActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.edt_family_nickName)
    EditText edtFamilyNick;
    @BindView(R.id.img_del_btn)
    ImageView imgDel;

    private String homeName;
    private String homeId;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtBack.setOnClickListener(this);
        txtRight.setText(R.string.save);
        txtRight.setOnClickListener(this);
        txtTitle.setText(R.string.family_name_title);
        imgDel.setOnClickListener(this);
        homeName = getIntent().getStringExtra("home_name");
        homeId = getIntent().getStringExtra("home_id");
        // The text is filled before the watcher is added, so the clear button's first state comes
        // from the layout rather than from onTextChanged.
        edtFamilyNick.setText(homeName);
        edtFamilyNick.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                editFamilyName();
                break;
            case R.id.img_del_btn:
                edtFamilyNick.getText().clear();
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed length decides: "  " counts as empty and hides the button. INVISIBLE keeps
        // the button's space, so the row does not shift.
        if (edtFamilyNick.getText().toString().trim().length() > 0) {
            imgDel.setVisibility(View.VISIBLE);
        } else {
            imgDel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void editFamilyName() {

        // With a missing or empty home_id, save does nothing and gives no feedback; otherwise
        // homeId must parse as an int.
        if (!TextUtils.isEmpty(homeId)) {
            showLoading();
            // Only the name changes; the three trailing arguments are passed as empty strings.
            NetCtrl.getInstance().editFamily(TAG, Integer.parseInt(homeId), edtFamilyNick.getText().toString().trim(), "", "", "", entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
                // Loading is closed before branching, so both outcomes clear it.
                closeLoading();

                if (type == Cfg.OperationResultType.SUCCESS) {//修改成功
                    onBackPressed();//退出界面
                } else {
                    UIUtils.showToast(type.getMessage());//提示原因
                }
            }));
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_family_name;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }


}
