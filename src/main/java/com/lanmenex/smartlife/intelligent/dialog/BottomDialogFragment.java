/*
 * Shows a full-width sheet at the bottom of the screen in one of three forms chosen by type: a
 * manual/auto trigger picker, a list of property values taken from a Map, or a list of condition
 * types taken from a String array. The caller gives a constructor the layout, type, data and
 * callback, then shows the fragment. onCreateDialog builds the window, and initView wires the
 * rows. A pick reports through DialogCallback, when one is set, and then dismisses. setSelectValue
 * marks the current choice, either before showing or live once the dialog exists.
 */
package com.lanmenex.smartlife.intelligent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.intelligent.adapter.QuickAdapter;
import com.lanmenex.smartlife.intelligent.adapter.SceneFeaturePropertyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class BottomDialogFragment<T> extends DialogFragment {
    /**
     * Null until onCreateDialog runs; setSelectValue checks it to tell whether views exist yet.
     */
    Dialog dialog;
    //场景添加-手动/自动触发选择
    public static final int DIALOG_SCENE_ADD = 1;
    //场景添加-设备属性列表
    public static final int DIALOG_SCENE_DEVICE_FETAURE_PROPERTY_LIST = 2;
    //场景添加-设备属性存在条件列表
    public static final int DIALOG_SCENE_CONDITION_TYPE = 3;
    /**
     * Used only to build the list's LinearLayoutManager.
     */
    private Context mContext;
    private DialogCallback dialogCallback;
    /**
     * The layout must hold the view ids that initView looks up for the chosen type, or those
     * lookups return null and the wiring throws.
     */
    private int layoutId;
    /**
     * Picks the initView branch; any value other than the three constants leaves the layout shown
     * with no listeners.
     */
    private int type;
    /**
     * A Map<String, String> for the property list, a String[] for condition types, and unused by
     * the trigger picker; the casts in initView and setSelectValue depend on this.
     */
    private T data;
    private String title;
    /**
     * Kept so a value set before the dialog exists is still applied when initView builds the list.
     */
    private String selectValue;

    /**
     * For the system, which rebuilds a shown dialog this way when it restores the screen.
     */
    public BottomDialogFragment() {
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
     * Arguments live only in fields, not in a Bundle, so they are lost if the system recreates the
     * fragment, which then closes.
     */
    public BottomDialogFragment(Context mContext, int layoutId, int type, DialogCallback dialogCallback) {
        this.mContext = mContext;
        this.layoutId = layoutId;
        this.type = type;
        this.dialogCallback = dialogCallback;
    }

    public BottomDialogFragment(Context mContext, int layoutId, T data, int type, DialogCallback dialogCallback) {
        this.mContext = mContext;
        this.layoutId = layoutId;
        this.type = type;
        this.data = data;
        this.dialogCallback = dialogCallback;
    }

    public BottomDialogFragment(Context mContext, String title, int layoutId, T data, int type,
            DialogCallback dialogCallback) {
        this.mContext = mContext;
        this.title = title;
        this.layoutId = layoutId;
        this.type = type;
        this.data = data;
        this.dialogCallback = dialogCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The transparent background, bottom gravity and MATCH_PARENT width together make the
        // layout's own shape sit flush along the screen's bottom edge.
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ButterKnife.bind(this, dialog);
        // Runs after setContentView, since every findViewById in initView needs the inflated
        // layout.
        initView();
        return dialog;
    }

    private void initView() {
        if (type == DIALOG_SCENE_ADD) {
            // The array needs at least two entries: index 0 labels manual and index 1 labels auto.
            String[] titleList = getResources().getStringArray(R.array.array_scene_trigger_mode);
            TextView tvTitleManual = dialog.findViewById(R.id.tv_manual);
            TextView tvTitleAuto = dialog.findViewById(R.id.tv_auto);
            tvTitleManual.setText(titleList[0]);
            tvTitleAuto.setText(titleList[1]);
            dialog.findViewById(R.id.cl_manual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialogCallback) {
                        // Sends 1 for manual and 2 for auto, the picker's own codes that
                        // IntelligentFragment reads (SceneTriggerMode numbers them the other way).
                        dialogCallback.onDialogCallback(1);
                    }
                    dismiss();
                }
            });
            dialog.findViewById(R.id.cl_auto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialogCallback) {
                        dialogCallback.onDialogCallback(2);
                    }
                    dismiss();
                }
            });
        } else if (type == DIALOG_SCENE_DEVICE_FETAURE_PROPERTY_LIST) {
            TextView tvFeatureName = dialog.findViewById(R.id.tv_feature_name);
            if (!TextUtils.isEmpty(title)) {
                tvFeatureName.setText(title);
                tvFeatureName.setVisibility(View.VISIBLE);
            } else {
                tvFeatureName.setVisibility(View.GONE);
            }
            RecyclerView rvFeatureProperty = dialog.findViewById(R.id.rv_feature_property);
            rvFeatureProperty.setLayoutManager(new LinearLayoutManager(mContext));
            SceneFeaturePropertyAdapter featurePropertyAdapter = new SceneFeaturePropertyAdapter(new SceneFeaturePropertyAdapter.ItemSelectCallback() {
                @Override
                public void onSelectCallback(String s) {
                    if (null != dialogCallback) {
                        Map<String, String> map = (Map<String, String>) data;
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            if (TextUtils.equals(s, entry.getValue())) {
                                dialogCallback.onDialogCallback(entry);
                            }
                        }
                    }
                    dismiss();
                }
            });
            rvFeatureProperty.setAdapter(featurePropertyAdapter);
            featurePropertyAdapter.setSelectValue(selectValue);
            // Rows follow the Map's own iteration order, so the order on screen comes from the Map
            // type the caller passes.
            featurePropertyAdapter.refreshDataSource(new ArrayList<String>(((Map<String, String>) data).values()));
        } else if (type == DIALOG_SCENE_CONDITION_TYPE) {
            RecyclerView rvFeatureProperty = dialog.findViewById(R.id.rv_feature_property);
            rvFeatureProperty.setLayoutManager(new LinearLayoutManager(mContext));
            // Built without the select callback; taps come through the item listener instead,
            // which reports the row's position.
            SceneFeaturePropertyAdapter featurePropertyAdapter = new SceneFeaturePropertyAdapter();
            featurePropertyAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (null != dialogCallback) {
                        // Sends the row index as an Integer into the String[]: tapping the third
                        // row sends 2.
                        dialogCallback.onDialogCallback(position);
                    }
                    dismiss();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            rvFeatureProperty.setAdapter(featurePropertyAdapter);
            featurePropertyAdapter.setSelectValue(selectValue);
            featurePropertyAdapter.refreshDataSource(Arrays.asList((String[]) data));
        }
    }

    /**
     * Before the dialog exists this only stores the value for initView. Afterwards it marks the
     * value and reloads the list from data. The trigger picker has no list and only stores it.
     */
    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
        if (dialog != null && (type == DIALOG_SCENE_DEVICE_FETAURE_PROPERTY_LIST || type == DIALOG_SCENE_CONDITION_TYPE)) {
            RecyclerView rvFeatureProperty = dialog.findViewById(R.id.rv_feature_property);
            if (rvFeatureProperty.getAdapter() instanceof SceneFeaturePropertyAdapter) {
                SceneFeaturePropertyAdapter adapter = (SceneFeaturePropertyAdapter) rvFeatureProperty.getAdapter();
                adapter.setSelectValue(selectValue);
                // condition type dialogs hold a String[], property lists a Map
                if (type == DIALOG_SCENE_CONDITION_TYPE) {
                    adapter.refreshDataSource(Arrays.asList((String[]) data));
                } else {
                    adapter.refreshDataSource(new ArrayList<String>(((Map<String, String>) data).values()));
                }
            }
        }
    }

    /**
     * The fragment holds it as a raw type, and the value passed depends on the dialog type: an
     * Integer for the trigger picker (1 or 2) and for condition types (the row index), and a
     * Map.Entry<String, String> for the property list.
     */
    public interface DialogCallback<K> {
        public void onDialogCallback(K k);
    }
}
