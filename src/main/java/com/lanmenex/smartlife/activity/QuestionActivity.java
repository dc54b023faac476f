/*
 * Feedback form. The user picks a question category from a bottom sheet, types a description whose
 * length is shown live, attaches up to three pictures and submits. Pictures come from the camera
 * (after a runtime permission check) or the gallery, go through a crop step routed by request
 * codes in onActivityResult, and are then uploaded. Each returned URL is kept at the same index in
 * both the adapter and urlList. submitQuestion sends the category text, the description and the
 * URL list as JSON, with the "class_id" and "product_id" extras.
 */
package com.lanmenex.smartlife.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.QuestionImgAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.util.UploadImageUtils;

import java.util.ArrayList;

public class QuestionActivity extends BaseMvpActivity implements View.OnClickListener, QuestionImgAdapter.OnItemClickListener,TextWatcher {
    /**
     * Request code for the camera permission request; onRequestPermissionsResult matches it.
     */
    private static final int CAMERA_OK = 1;
    /**
     * Request codes handled by onActivityResult: camera capture and gallery pick each lead to a
     * crop, and a successful crop leads to upload.
     */
    private static final int REQUEST_IMAGE_AFTER_CROP = 2051;
    private static final int REQUEST_IMAGE_BY_CAMERA = 2049;
    private static final int REQUEST_IMAGE_BY_SDCARD = 2050;

    @BindView(R.id.title_right)     TextView        txtRight;
    @BindView(R.id.title_back)      RelativeLayout  rltBack;
    @BindView(R.id.change_type)     TextView        txtChangeType;
    @BindView(R.id.edt_question)    EditText        edtQuestion;
    @BindView(R.id.txt_title)       TextView        txtTitle;
    @BindView(R.id.tv_num)          TextView        tv_num;
    @BindView(R.id.iv_add_question) ImageView       iv_add_question;
    @BindView(R.id.tv_img_num)      TextView        tv_img_num;
    @BindView(R.id.recycle_view)    RecyclerView    recycle_view;

    private Dialog                 dialog;
    private QuestionImgAdapter     adapter;
    /**
     * Becomes true once any category is picked, and submit is refused until then; the category
     * itself is read back from txtChangeType's text.
     */
    private Boolean isSelect = false;
    /**
     * URLs of uploaded pictures, in the same order as the adapter's items so that removal by
     * position stays in step. The add button is hidden once the list holds three.
     */
    private ArrayList<String> urlList = new ArrayList<>();

    @Override
    public int layoutResId() {
        return R.layout.act_question;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(getString(R.string.question_feed));
        txtRight.setText(getString(R.string.submit));
        txtRight.setTextColor(getResources().getColor(R.color.default_colorPrimary));
        rltBack.setOnClickListener(this);
        txtChangeType.setOnClickListener(this);
        // The activity is its own TextWatcher and uses it only to show the description's character
        // count.
        edtQuestion.addTextChangedListener(this);
        txtRight.setOnClickListener(this);
        iv_add_question.setOnClickListener(this);
        adapter = new QuestionImgAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_view.setLayoutManager(manager);
        recycle_view.setAdapter(adapter);
        adapter.setOnClickListener(this);
    }

    /**
     * Builds a new category sheet at the bottom of the screen, offset 20 px from the edge, with
     * each option wired back to onClick. If the dialog has no window, it is not shown.
     */
    private void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_question_dialog, null);
        dialog.setContentView(view);
        for (int id : new int[]{R.id.config_question, R.id.app_question, R.id.device_question, R.id.other_question, R.id.cancel}) {
            view.findViewById(id).setOnClickListener(this);
        }
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 20;
        window.setAttributes(layoutParams);
        dialog.show();
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.title_back: {
                onBackPressed();
            }
            break;
            case R.id.change_type: {
                show();
            }
            break;
            // Each category choice copies its label into txtChangeType, marks a category as chosen
            // and closes the sheet; that label is the text that gets submitted.
            case R.id.config_question: {
                txtChangeType.setText(getString(R.string.config_question));
                isSelect = true;
                dialog.dismiss();
            }
            break;
            case R.id.app_question: {
                txtChangeType.setText(getString(R.string.app_question));
                isSelect = true;
                dialog.dismiss();
            }
            break;
            case R.id.device_question: {
                txtChangeType.setText(getString(R.string.devices_question));
                isSelect = true;
                dialog.dismiss();
            }
            break;
            case R.id.other_question: {
                txtChangeType.setText(getString(R.string.other_question_tips));
                isSelect = true;
                dialog.dismiss();
            }
            break;
            case R.id.cancel: {
                dialog.dismiss();
            }
            break;
            // Checks in order that a category was picked and that the trimmed description is not
            // empty, showing a toast and stopping at the first failure.
            case R.id.title_right: {
                if (!isSelect){
                    ToastUtils.showOneToast(getResources().getString(R.string.pls_change_type));
                    return;
                }
                String question = edtQuestion.getText().toString().trim();
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showOneToast(getResources().getString(R.string.problem_description_empty));
                    return;
                }
                submitQuestion(question,new Gson().toJson(urlList));
                }
                break;
            case R.id.iv_add_question: {
                showSelectorDialog();

            }
                break;
            case R.id.takePhoto: {

                // On API 23 and later, where camera permission is granted at run time, a missing
                // permission is requested; onRequestPermissionsResult then starts the camera if it
                // is granted. The check below starts the camera at once only when the permission
                // is already held. The picture sheet is dismissed in every case.
                if (Build.VERSION.SDK_INT > 22) {
                    if (!isCameraGranted()) {
                        // 没权限
                        ActivityCompat.requestPermissions(QuestionActivity.this, new String[]{Manifest.permission.CAMERA},
                                CAMERA_OK);
                    }
                }

                if (isCameraGranted()) {
                    initSelector(); // 调用拍照方法
                    startActionCamera(picUri);
                }
                mImageDialog.dismiss();

            }
                break;
            // As on the camera paths, initSelector is called before the picture is requested.
            case R.id.choosePhoto: {
                initSelector();
                selectPic();
                mImageDialog.dismiss();
            }
                break;
            case R.id.btn_cancel: {
                mImageDialog.dismiss();
            }
                break;
        }
    }


    private Dialog mImageDialog;

    /**
     * Same bottom-sheet setup as show(), for the take-photo, choose-photo and cancel choices. The
     * dialog is kept in mImageDialog so those choices can dismiss it.
     */
    private void showSelectorDialog() {
        mImageDialog = new Dialog(QuestionActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(QuestionActivity.this).inflate(R.layout.select_picture_dialog, null);
        mImageDialog.setContentView(view);
        for (int id : new int[]{R.id.takePhoto, R.id.choosePhoto, R.id.btn_cancel}) {
            view.findViewById(id).setOnClickListener(this);
        }
        Window window = mImageDialog.getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 20;
        window.setAttributes(layoutParams);
        mImageDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_OK) {
            // Only the first grant result is read because this request asks for the camera
            // permission alone. A denial, or an empty result array from an interrupted request,
            // shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSelector(); // 调用拍照方法
                startActionCamera(picUri);
            } else {
                Toast.makeText(QuestionActivity.this, "拍照权限被拒绝了", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A camera shot goes to crop only when capture returned RESULT_OK; startActionCrop
            // gets picUri as the source and absolutePicFile's URI as the destination.
            case REQUEST_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    startActionCrop(picUri, Uri.fromFile(absolutePicFile));
                }
                break;
            // The gallery pick is judged by whether the returned Intent carries a URI, not by
            // resultCode.
            case REQUEST_IMAGE_BY_SDCARD:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        startActionCrop(uri, Uri.fromFile(absolutePicFile));
                    }
                }
                break;
            case REQUEST_IMAGE_AFTER_CROP: {
                if (resultCode == RESULT_OK) {
                    imageUpload();
                }
            }
            break;
            default:
                break;
        }
    }
    /**
     * Does nothing when absolutePicPath is empty. On SUCCESS, the result's message is the uploaded
     * picture's URL: it is appended to both the adapter and urlList and counted in tv_img_num, and
     * at three pictures the add button is hidden. On FAIL, the message is shown as a toast.
     */
    private void imageUpload() {
        if (TextUtils.isEmpty(absolutePicPath))return;
        UploadImageUtils.getInstance().upLoadImage(absolutePicPath, new UploadImageUtils.OnOperationResultListener() {
            @Override
            public void onResult(Cfg.OperationResultType type) {
                if (type == Cfg.OperationResultType.SUCCESS) {
                    adapter.add(type.getMessage());
                    urlList.add(type.getMessage());
                    tv_img_num.setText(urlList.size()+ "");
                    if (urlList.size() == 3) {
                        iv_add_question.setVisibility(View.GONE);
                    }
                }else if (type == Cfg.OperationResultType.FAIL){
                    UIUtils.showToast(type.getMessage());
                }
            }
        });

    }
    /**
     * Shows a loading indicator and posts the feedback. url is the JSON of urlList, replaced by an
     * empty string when no pictures are attached, where Gson would give "[]". The server's
     * "message" is shown as a toast for every outcome, and the screen closes only on SUCCESS.
     */
    private void submitQuestion(String describe,String url){
        showLoading();
        NetCtrl.getInstance().addQueation(TAG, getIntent().getStringExtra("class_id"),
                getIntent().getStringExtra("product_id"), txtChangeType.getText().toString(), describe, urlList.size() <= 0 ? "":url, entity -> {
                    NetCtrl.getInstance().commonNetResult(entity, result -> {
                        closeLoading();
                        if (result == Cfg.OperationResultType.SUCCESS) {
                            onBackPressed();
                        }
                        UIUtils.showToast(ResultUtils.getStringFromResult(entity.getResultMap(), "message"));
                    });

                });

    }
    /**
     * The int position selects ArrayList.remove(int), so the adapter and urlList drop the same
     * index. For example, with three pictures, removing position 1 leaves two, sets the counter to
     * 2 and shows the add button again.
     */
    @Override
    public void onItemClick(int position) {
        adapter.remove(position);
        urlList.remove(position);
        tv_img_num.setText(urlList.size() + "");
        if (urlList.size() == 3){
            iv_add_question.setVisibility(View.GONE);
        }else {
            iv_add_question.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shows the current length of the description, spaces included.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tv_num.setText(s.length() + "");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
