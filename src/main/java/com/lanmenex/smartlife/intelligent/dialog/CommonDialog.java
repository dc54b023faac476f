/*
 * Shows a text dialog in one of three forms chosen by type: a scene-name editor, a plain
 * two-button prompt, or a save/discard prompt, the last two sharing one layout. A constructor
 * stores the title, data, type, context and callback. onCreateView inflates the matching layout
 * and routes its buttons to onClick. onClick closes the keyboard where needed, reports through
 * DialogCallBack and dismisses: the editor's confirm sends the typed name, and the prompts send
 * DialogResult codes.
 */
package com.lanmenex.smartlife.intelligent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.SystemUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonDialog<T> extends DialogFragment implements View.OnClickListener {
    public static final int DIALOG_COMMON = 1;
    public static final int DIALOG_EDIT_SCENE_NAME = 2;
    public static final int DIALOG_SAVE_EDIT_SCENE = 3;
    private T data;
    private Context context;
    private int type;
    private String content;
    private String title;
    private DialogCallBack dialogCallBack;
    /**
     * Null until onCreateView inflates a layout, and stays null for an unknown type.
     */
    View mView = null;

    private OnInitListener initListener;

    public enum SELECT_TYPE {
        RIGHT, LEFT
    }

    /**
     * String codes the two-button prompts send to the callback: "1" for the right button, "-1" for
     * the left.
     */
    public enum DialogResult {
        OK("1"), CANCEL("-1");
        private String value;
        DialogResult(String value){
            this.value=value;
        }
        public String getValue(){
            return value;
        }
    }

    /**
     * For the system, which rebuilds a shown dialog this way when it restores the screen.
     */
    public CommonDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system: the arguments lived in fields and are gone, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * Like BottomDialogFragment, arguments are kept only in fields and do not survive fragment
     * recreation, after which it closes.
     */
    public CommonDialog(T data, int type, Context context, DialogCallBack dialogCallBack) {
        this.data = data;
        this.type = type;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    public CommonDialog(String title, T data, int type, Context context, DialogCallBack dialogCallBack) {
        this.data = data;
        this.title = title;
        this.type = type;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    public CommonDialog(String title, int type, Context context, DialogCallBack dialogCallBack) {
        this.title = title;
        this.type = type;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    private View findChildViewById(int id) {
        return mView != null ? mView.findViewById(id) : null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (type == DIALOG_EDIT_SCENE_NAME) {
            // Back presses and outside touches no longer close the editor; only its two buttons
            // do.
            setCancelable(false);
            mView = inflater.inflate(R.layout.dialog_edit_scene_name, container, false);
            EditText contentView = mView.findViewById(R.id.et_content);
            InputFilter emojiFilter = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Checks only each inserted chunk, which must be 1 to 20 letters, digits or
                    // CJK ideographs, or the whole chunk is dropped. Typing "a" passes, while
                    // pasting "ab c" is rejected outright because of the space. On a deletion the
                    // source is empty, so "" is returned and the deletion still happens.
                    Pattern pattern = Pattern.compile("[A-Za-z0-9\u4e00-\u9fa5]{1,20}");//正则表达式，只允许输入字母、汉字、数字
                    Matcher matcher = pattern.matcher(source.toString());
                    if (!matcher.matches()) {
                        return "";
                    }
                    return source;
                }
            };
            // Filters run in array order, so LengthFilter caps the whole field at 20 characters
            // after the character check.
            InputFilter[] filters = {emojiFilter, new InputFilter.LengthFilter(20)};
            contentView.setFilters(filters);
            TextView tvTitle = mView.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            TextView tvDefine = mView.findViewById(R.id.tv_common_define);
            // setText also passes through the filters, so the prefill must itself be at most 20
            // allowed characters; the cursor is then placed at the original string's length.
            if(null!=data&&data instanceof String){
                String contentDateStr = (String) data;
                contentView.setText(contentDateStr);
                contentView.setSelection(contentDateStr.length());
            }
            // Added after the prefill, so the confirm button's starting state comes from the
            // layout, not from the prefilled text.
            contentView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        tvDefine.setEnabled(false);
                        // Uses the constructor's context, which must not be null once typing
                        // starts.
                        tvDefine.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
                    } else {
                        tvDefine.setEnabled(true);
                        tvDefine.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tvDefine.setOnClickListener(this);
            View close = mView.findViewById(R.id.tv_common_close);
            close.setOnClickListener(this);
        } else if (type == DIALOG_COMMON) {
            mView = inflater.inflate(R.layout.dialog_common, container, false);

            TextView tvTitle = mView.findViewById(R.id.tv_title);
            TextView tvRight = mView.findViewById(R.id.tv_right);
            TextView tvLeft = mView.findViewById(R.id.tv_left);
            // An empty title keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            tvLeft.setOnClickListener(this);
            tvRight.setOnClickListener(this);
        } else if (type == DIALOG_SAVE_EDIT_SCENE) {
            mView = inflater.inflate(R.layout.dialog_common, container, false);
            TextView tvTitle = mView.findViewById(R.id.tv_title);
            TextView tvRight = mView.findViewById(R.id.tv_right);
            TextView tvLeft = mView.findViewById(R.id.tv_left);
            // Same layout as the plain prompt, relabeled: the right button saves and the left
            // button discards.
            tvRight.setText(R.string.scene_dialog_save);
            tvLeft.setText(R.string.scene_dialog_discard);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            tvLeft.setOnClickListener(this);
            tvRight.setOnClickListener(this);
        }

        // For a type other than the three constants this is null.
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_define) {
            SystemUtils.closeKeyboard(getActivity());
            // Other types send data unchanged; only the name editor replaces it with the field's
            // current text.
            Object callBackContent = data;
            if (type == DIALOG_EDIT_SCENE_NAME) {
                EditText tvFeatureName = mView.findViewById(R.id.et_content);
                callBackContent = tvFeatureName.getText().toString();
            }
            if (null != dialogCallBack) {
                dialogCallBack.callback(callBackContent);
            }
            this.dismiss();
        } else if (v.getId() == R.id.tv_common_close) {
            SystemUtils.closeKeyboard(getActivity());
            this.dismiss();
        } else if (v.getId() == R.id.tv_right) {
            if (null != dialogCallBack) {
                // The right button reports before dismissing, while the left button dismisses
                // first and then reports.
                dialogCallBack.callback(DialogResult.OK.getValue());
            }
            this.dismiss();
        } else if (v.getId() == R.id.tv_left) {
            this.dismiss();
            if (null != dialogCallBack) {
                dialogCallBack.callback(DialogResult.CANCEL.getValue());
            }
        }
    }

    /**
     * Held as a raw type; it receives a String name from the editor's confirm, or the "1"/"-1"
     * codes from the prompts.
     */
    public interface DialogCallBack<K> {
        public void callback(K k);
    }

    /**
     * 初始化监听器
     */
    public interface OnInitListener {
        void onInit();
    }
}
