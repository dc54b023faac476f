/*
 * Shows a non-cancelable, centered prompt with the invitation text and two buttons that answer a
 * share invitation. Either button calls accessInvite with the share ID and a status; that method
 * sends the answer through NetCtrl and closes the dialog without waiting for the reply. When the
 * reply succeeds for an acceptance, a broadcast tagged Devices_Refesh is sent through BaseContext.
 * A failed reply shows its message as a toast.
 */
package com.lanmenex.smartlife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.util.UIUtils;

/**
 * 分享邀请提示框
 */
public class InviteDialog extends Dialog {
    private Activity activity;

    private TextView txtContent;
    private TextView leftBtn;
    private TextView rightBtn;

    /**
     * The context must be an Activity, because it is cast to one and used for the button labels;
     * the dialog shows itself at the end of construction.
     */
    public InviteDialog(Context context, String shareId, String content) {
        super(context, R.style.BaseDialog);
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().width = ScreenUtils.dip2px(context, 297);

        txtContent = view.findViewById(R.id.MessageDialog_Content);
        leftBtn = view.findViewById(R.id.MessageDialog_LeftBtn);
        rightBtn = view.findViewById(R.id.MessageDialog_RightBtn);

        txtContent.setText(content);
        leftBtn.setText(activity.getString(R.string.intive_no));
        rightBtn.setText(activity.getString(R.string.intive_true));

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accessInvite(shareId, "2");
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accessInvite(shareId, "1");
            }
        });

        show();
    }

    /**
     * 接受("1")或拒绝("2")邀请
     */
    private void accessInvite(final String shareId, final String status) {
        // The first argument is the request tag passed to NetCtrl, and commonNetResult turns the
        // raw entity into an operation result for the lambda.
        NetCtrl.getInstance().accessInvite("accessInvite",
                shareId,
                status,
                entity -> NetCtrl.getInstance().commonNetResult(entity, opt -> {
                    // A successful rejection does nothing further; only an accepted invite sends
                    // the refresh broadcast.
                    if (opt == Cfg.OperationResultType.SUCCESS) {
                        if ("1".equals(status)) {
                            Logger.i("==InviteDialog=", "shareId" + shareId + "status==" + status);
                            NetEntity netEntity = new NetEntity<>();
                            netEntity.setTaskId("Devices_Refesh");
                            BaseContext.baseContext.sendBroadcast(netEntity);
                        }
                    } else {
                        UIUtils.showToast(opt.getMessage());
                    }
                }));
        // This runs right after the request is issued, so the dialog is gone before the result
        // arrives, and the result handler touches no dialog views.
        dismiss();
    }
}
