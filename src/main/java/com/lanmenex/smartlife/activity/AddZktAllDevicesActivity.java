/*
 * Collects an IP address, an account and a password, and asks the server to bind a device with
 * them through NetCtrl.addZKT. All three trimmed fields must be non-empty before the request is
 * sent. commonNetResult maps the reply to a result type. On success, HomeActivity opens with a
 * "fromWhere" extra of "goDevicesList"; otherwise the server's "message" text is shown.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.UIUtils;

public class AddZktAllDevicesActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Passed as the tag of the network request.
     */
    private static final String TAG = "AddZktAllDevicesActivity";
    @BindView(R.id.admin_ip)
    EditText edtIp;
    @BindView(R.id.admin_account)
    EditText edtAccount;
    @BindView(R.id.admin_psw)
    EditText edtPsw;
    @BindView(R.id.btn_bind)
    TextView txtBind;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_addzkt_devices;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind:
                String ip = edtIp.getText().toString().trim();
                String account = edtAccount.getText().toString().trim();
                String psw = edtPsw.getText().toString().trim();
                // If any one of the three trimmed fields is empty, a prompt is shown and nothing
                // is sent.
                if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(account) || TextUtils.isEmpty(psw)) {
                    UIUtils.showToast("请输入相应的账号");
                    return;
                }
                NetCtrl.getInstance().addZKT(TAG, ip, account, psw,
                        result -> NetCtrl.getInstance().commonNetResult(result, type -> {
                            // Read from the raw result map before the type is checked; it is only
                            // shown on failure.
                            String reason = ResultUtils.getStringFromResult(result.getResultMap(), "message");
                            if (type == Cfg.OperationResultType.SUCCESS) {
                                Intent intent = new Intent(AddZktAllDevicesActivity.this, HomeActivity.class);
                                // This extra tells HomeActivity which part of its UI to open.
                                intent.putExtra("fromWhere", "goDevicesList");
                                startActivity(intent);
                            } else {
                                UIUtils.showToast(reason);
                            }
                        }));
                break;
        }
    }
}
