/*
 * Presents an app update from a result map, showing the version, the size and HTML release notes.
 * Once the user confirms, it switches to a download progress view. The caller supplies the
 * download through DialogOkListener and feeds its percentage back through updateProgress. When the
 * map's update value is 1 the update is forced, and dismissing through dialogDismiss exits the
 * app.
 */
package com.lanmenex.smartlife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.util.StringUtils;

import java.util.Map;

public class UpdateDialog extends Dialog {
    private ImageView topImageView;
    private TextView tvCancel;
    private DialogOkListener mDialogOkListener;
    private LinearLayout llProgress;
    private RelativeLayout llOperation;
    private ProgressBar mDownloadProgress;
    private TextView mtvProgress;

    private String isUpdate;

    public UpdateDialog(Context context, Map<String, Object> map) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_update);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // The dialog and the top image both use the screen width minus 77.4 dp, so the image fills
        // the dialog width while its height stays wrapped to its content.
        getWindow().getAttributes().width = ScreenUtils.getScreenW(context) - ScreenUtils.dip2px(context, 77.4f);
        llOperation = findViewById(R.id.ll_operation);
        llProgress = findViewById(R.id.ll_progress);
        topImageView = findViewById(R.id.iv_img_dialog);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenW(context) - ScreenUtils.dip2px(context, 77.4f),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        topImageView.setLayoutParams(layoutParams);
        TextView textView1 = findViewById(R.id.tv_version_name);
        TextView textView2 = findViewById(R.id.tv_apk_size);
        TextView textView3 = findViewById(R.id.tv_update_content);
        textView1.setText(context.getString(R.string.The_latest_version) + ResultUtils.getStringFromResult(map, "version"));
        textView2.setText(context.getString(R.string.A_new_version_of_the_size) + ResultUtils.getStringFromResult(map, "size"));
        // The msg value is parsed as HTML, so markup in the release notes renders as styled text.
        textView3.setText(Html.fromHtml(ResultUtils.getStringFromResult(map, "msg")));
        mDownloadProgress = findViewById(R.id.progressBar_download);
        mtvProgress = findViewById(R.id.tv_progress);
        isUpdate = ResultUtils.getStringFromResult(map, "update");
        tvCancel = findViewById(R.id.tv_update_cancel);
        // Swapping the operation row for the progress row is what enables updateProgress.
        // setDialogOkListener must have been called before this tap, because the handler is
        // invoked directly.
        findViewById(R.id.tv_update_ok).setOnClickListener(view ->{
            llProgress.setVisibility(View.VISIBLE);
            llOperation.setVisibility(View.GONE);
            mDialogOkListener.handler();
        });
        tvCancel.setOnClickListener(view -> {
            dialogDismiss();
        });
        // When update is "1" the back key cannot dismiss the dialog; the cancel button shows and
        // leaves the app.
        if (!StringUtils.isEmpty(isUpdate) && "1".equals(isUpdate)) {
            // 为1,是强制更新
            tvCancel.setVisibility(View.VISIBLE);
            setCancelable(false);
        }

    }

    public void setDialogOkListener(DialogOkListener dialogOkListener) {
        mDialogOkListener = dialogOkListener;
    }

    public void dialogDismiss() {
        dismiss();
        // A non-forced update only closes the dialog; a forced one closes it and then exits the
        // whole app.
        if (!StringUtils.isEmpty(isUpdate) && "1".equals(isUpdate)) {
            ActivityUtils.getInstanse().AppExit();
        }
    }

    public void updateProgress(int progress) {
        // Calls are ignored until confirm has revealed the progress row, and while the dialog is
        // hidden. A value of 42 sets the bar to 42 and the label to 42%.
        if (llProgress.getVisibility() == View.VISIBLE && isShowing()) {
            mDownloadProgress.setProgress(progress);
            mtvProgress.setText(progress + "%");
        }
    }

    public interface DialogOkListener {
        void handler();
    }
}
