/*
 * Builds the screen that creates or edits an automatic scene: a name, an enable switch, a rule for
 * whether all or any conditions must hold, a list of trigger conditions and a list of actions.
 * When the intent carries a "sceneId", it loads the home's device list first, then fetches the
 * scene detail, fills the views, and publishes an online-status request whose replies come back
 * through onMessage. Conditions and actions are added, edited or removed through child activities
 * and confirmation dialogs, and each change sets isEditRecord so leaving asks whether to save.
 * Saving validates the fields, then creates or modifies the scene through NetCtrl and finishes
 * only on code 200.
 */
package com.lanmenex.smartlife.intelligent;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.intelligent.adapter.QuickAdapter;
import com.lanmenex.smartlife.intelligent.adapter.SceneActionRulesAdapter;
import com.lanmenex.smartlife.intelligent.adapter.SceneConditionRulesAdapter;
import com.lanmenex.smartlife.intelligent.bean.SceneAction;
import com.lanmenex.smartlife.intelligent.bean.SceneCondtion;
import com.lanmenex.smartlife.intelligent.bean.SceneDetailInfo;
import com.lanmenex.smartlife.intelligent.constant.DeviceFuncType;
import com.lanmenex.smartlife.intelligent.constant.SceneConditionType;
import com.lanmenex.smartlife.intelligent.constant.SceneTriggerMode;
import com.lanmenex.smartlife.intelligent.dialog.BottomDialogFragment;
import com.lanmenex.smartlife.intelligent.dialog.CommonDialog;
import com.lanmenex.smartlife.service.NotifyService;
import com.galsania.avlib.ctrl.AsyncTaskUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * Implements the notify listener so pushed device messages reach onMessage while it is registered,
 * from onInit until onDestroy.
 */
public class SceneAutoEditActivity extends BaseMvpActivity implements NotifyService.OnNotifyListener {

    @BindView(R.id.title_right)
    TextView tvSave;
    @BindView(R.id.txt_title)
    TextView tvTitle;
    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R.id.tv_scene_delete)
    TextView tvSceneDelete;
    @BindView(R.id.tv_condition_type)
    TextView tvConditionType;
    @BindView(R.id.switch_scene_enable)
    SwitchCompat sceneSwitchEnable;
    @BindView(R.id.layout_add_condition)
    ConstraintLayout layoutAddCondition;
    @BindView(R.id.rv_scene_condition)
    RecyclerView rvConditionList;
    @BindView(R.id.layout_add_action)
    ConstraintLayout layoutAddAction;
    @BindView(R.id.rv_scene_task)
    RecyclerView rvTaskList;

    /**
     * The scene sent to the server. For a new scene initView creates it; for an existing one
     * fetchSceneDetail replaces it. The condition type dialog may also create a bare instance.
     */
    private SceneDetailInfo detailInfo;
    /**
     * Index 0 is shown for the ALL condition type and index 1 for ANY; the condition type dialog
     * returns an index into this same array.
     */
    private String[] conditionTypeArray;
    private SceneConditionRulesAdapter deviceConditionAdapter;
    private SceneActionRulesAdapter deviceActionAdapter;
    private String sceneId;
    private CommonDialog sceneNameDialog;
    private CommonDialog sceneSaveDialog;
    private CommonDialog deleteSceneDialog;
    private CommonDialog deleteSceneCondtionDialog;
    private CommonDialog deleteSceneActionDialog;
    /**
     * Working list that the adapters display; fetchSceneDetail replaces it with the list from the
     * fetched detail, and every edit is made on this list.
     */
    private List<SceneCondtion> sceneCondtions = new ArrayList<>();
    private List<SceneAction> sceneActions = new ArrayList<>();
    /** 是否编辑过场景 */
    private boolean isEditRecord = false;
    /** 场景设置条件 */
    public static final int ADD_SCENE_CONDITION = 0X67;
    /** 场景设置动作 */
    public static final int ADD_SCENE_ACTION = 0X68;
    /**
     * Request code for editing one existing condition or action in SceneDeviceFeaturesActivity;
     * the result names the item by its funcType and position extras.
     */
    public static final int EDIT_SCENE_FEATURE = 0x69;
    /**
     * Stays null until getDeviceList succeeds, which only happens for an existing scene; refreshUI
     * copies room names only when it is set.
     */
    private List<DeviceInfo> deviceInfoList;


    @OnClick(R.id.title_back)
    void back() {
        // With no edits the screen just closes. Otherwise the dialog's OK result saves, which
        // finishes only after a successful server reply; any other result discards the edits and
        // finishes.
        if (!isEditRecord) {
            finish();
        } else {
            // Built once and reused on later presses.
            if (sceneSaveDialog == null) {
                sceneSaveDialog = new CommonDialog<>(getResources().getString(R.string.scene_save)
                        , "", 3, SceneAutoEditActivity.this, new CommonDialog.DialogCallBack<String>() {
                    @Override
                    public void callback(String value) {
                        if (TextUtils.equals(CommonDialog.DialogResult.OK.getValue(), value)) {
                            commitSceneData();
                        } else {
                            finish();
                        }
                    }
                });
            }
            sceneSaveDialog.show(getSupportFragmentManager(), "scene_save");
        }
    }

    @OnClick(R.id.tv_scene_name)
    void editSceneName() {
        // A new dialog is built whenever the old one is not attached, so it opens with the name
        // currently shown.
        if (sceneNameDialog == null || !sceneNameDialog.isAdded()) {
            sceneNameDialog = new CommonDialog<>(getString(R.string.scene_edit), tvSceneName.getText().toString()
                    , 2, SceneAutoEditActivity.this, new CommonDialog.DialogCallBack<String>() {
                @Override
                public void callback(String value) {
                    // A null or unchanged name leaves isEditRecord and the text untouched.
                    if (value != null && !value.equals(tvSceneName.getText().toString())) {
                        isEditRecord = true;
                        tvSceneName.setText(value);
                    }
                }
            });
        }
        sceneNameDialog.show(getSupportFragmentManager(), "edit_scene_name");
    }

    /**
     * The add icon and the empty-state view both open the same condition picker under the same
     * request code.
     */
    @OnClick({R.id.iv_add_condition})
    void ivAddCondition() {
        Intent intent = new Intent(SceneAutoEditActivity.this, SceneConditionSettingActivity.class);
        startActivityForResult(intent, SceneAutoEditActivity.ADD_SCENE_CONDITION);
    }

    @OnClick(R.id.view_add_condition)
    void viewAddCondition() {
        Intent intent = new Intent(SceneAutoEditActivity.this, SceneConditionSettingActivity.class);
        startActivityForResult(intent, SceneAutoEditActivity.ADD_SCENE_CONDITION);
    }

    /**
     * The add icon and the empty-state view both open the same task picker under the same request
     * code.
     */
    @OnClick(R.id.iv_add_task)
    void ivAddTask() {
        Intent intent = new Intent(SceneAutoEditActivity.this, SceneTaskSettingActivity.class);
        startActivityForResult(intent, SceneAutoEditActivity.ADD_SCENE_ACTION);

    }

    @OnClick(R.id.view_add_task)
    void viewAddTask() {
        Intent intent = new Intent(SceneAutoEditActivity.this, SceneTaskSettingActivity.class);
        startActivityForResult(intent, SceneAutoEditActivity.ADD_SCENE_ACTION);
    }

    // 执行条件类型
    @OnClick(R.id.layout_execute_condition_type)
    void showConditionTypeDialog() {
        // The dialog is looked up by TAG in the fragment manager, so one that is already attached
        // is reused rather than rebuilt.
        BottomDialogFragment dialog = getConditionTypeDialog();

        if (dialog == null) {
            return;
        }
        // Preselects the entry that matches the current type: ANY selects index 1 and any other
        // value selects index 0. With no detailInfo nothing is preselected.
        if (detailInfo != null) {
            if (detailInfo.getAction_num() == SceneConditionType.ANY.getType()) {
                dialog.setSelectValue(conditionTypeArray[1]);
            } else {
                dialog.setSelectValue(conditionTypeArray[0]);
            }
        }
        // The isAdded check stops a second add of the same fragment; commitAllowingStateLoss lets
        // the add go through even after the activity state has been saved.
        if (!isFinishing() && !dialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.title_right)
    void commitSceneData() {
        // Validation runs first; an empty sceneId means this screen was opened to create a new
        // scene.
        if (!checkValid()) return;
        if (TextUtils.isEmpty(sceneId)) {
            createScene();
        } else {
            updateScene();
        }
    }

    @OnClick(R.id.tv_scene_delete)
    void sceneDelete() {
        if (deleteSceneDialog == null) {
            deleteSceneDialog = new CommonDialog<String>(getResources().getString(R.string.ask_delete)
                    , "", 1, this, new CommonDialog.DialogCallBack<String>() {
                @Override
                public void callback(String value) {
                    if (TextUtils.equals(value, CommonDialog.DialogResult.OK.getValue())) {
                        deleteScene();
                    }
                }
            });
        }
        deleteSceneDialog.show(getSupportFragmentManager(), "scene_delete");
    }

    @Override
    public void onBackPressed() {
        // back() finishes the activity itself or asks whether to save first
        back();
    }

    @Override
    protected void onInit() {
        // Paired with removeNotifyListener in onDestroy.
        BaseContext.baseContext.addNotifyListener(this);
        sceneId = getIntent().getStringExtra("sceneId");
        initView();
        // A new scene has nothing to load. For an existing one the chain is getDeviceList, then
        // fetchSceneDetail, then getDeviceState.
        if (!TextUtils.isEmpty(sceneId)) {
            getDeviceList();
        }
    }

    private void initView() {
        conditionTypeArray = getResources().getStringArray(R.array.array_condition_type);

        // 根据sceneID判断是新增还是编辑场景
        if (!TextUtils.isEmpty(sceneId)) {
            tvTitle.setText(getString(R.string.scene_edit));
            tvSceneDelete.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(getString(R.string.scene_add));
            tvSceneDelete.setVisibility(View.GONE);
            // A new scene starts with the ALL condition type, so the label and the saved value
            // agree before the user picks one.
            detailInfo = new SceneDetailInfo();
            detailInfo.setAction_num(SceneConditionType.ALL.getType()); // 设置条件类型，默认满足如下所有条件
            tvConditionType.setText(conditionTypeArray[0]);
        }
        tvSave.setText(getString(R.string.save));

        rvConditionList.setLayoutManager(new LinearLayoutManager(this));
        deviceConditionAdapter = new SceneConditionRulesAdapter();
        // A tap opens the feature editor with the item and its position; the edited item returns
        // under EDIT_SCENE_FEATURE and replaces the item at that position.
        deviceConditionAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SceneAutoEditActivity.this, SceneDeviceFeaturesActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("condition", (Serializable) sceneCondtions.get(position));
                intent.putExtra("funcType", DeviceFuncType.CONDITION.getValue());
                startActivityForResult(intent, SceneAutoEditActivity.EDIT_SCENE_FEATURE);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A new dialog is built on each long press so its callback captures this press's
                // position.
                deleteSceneCondtionDialog = new CommonDialog<String>(getResources().getString(R.string.scene_ask_delete_condition)
                        , "", 1, SceneAutoEditActivity.this, new CommonDialog.DialogCallBack<String>() {
                    @Override
                    public void callback(String value) {
                        // The bounds check covers a list that shrank between the long press and
                        // the confirmation.
                        if (TextUtils.equals(value, CommonDialog.DialogResult.OK.getValue())
                                && position < sceneCondtions.size()) {
                            isEditRecord = true;
                            sceneCondtions.remove(position);
                            detailInfo.setCondition_list(sceneCondtions);
                            refreshUI(DeviceFuncType.CONDITION.getValue());
                        }
                    }
                });
                deleteSceneCondtionDialog.show(getSupportFragmentManager(), "scene_delete_condition");
            }
        });
        rvConditionList.setAdapter(deviceConditionAdapter);

        rvTaskList.setLayoutManager(new LinearLayoutManager(this));
        deviceActionAdapter = new SceneActionRulesAdapter();
        deviceActionAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SceneAutoEditActivity.this, SceneDeviceFeaturesActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("action", (Serializable) sceneActions.get(position));
                intent.putExtra("funcType", DeviceFuncType.ACTION.getValue());
                startActivityForResult(intent, SceneAutoEditActivity.EDIT_SCENE_FEATURE);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                deleteSceneActionDialog = new CommonDialog<String>(getResources().getString(R.string.scene_ask_delete_task)
                        , "", 1, SceneAutoEditActivity.this, new CommonDialog.DialogCallBack<String>() {
                    @Override
                    public void callback(String value) {
                        if (TextUtils.equals(value, CommonDialog.DialogResult.OK.getValue())
                                && position < sceneActions.size()) {
                            isEditRecord = true;
                            sceneActions.remove(position);
                            detailInfo.setAction_list(sceneActions);
                            refreshUI(DeviceFuncType.ACTION.getValue());
                        }
                    }
                });
                deleteSceneActionDialog.show(getSupportFragmentManager(), "scene_delete_action");
            }
        });
        rvTaskList.setAdapter(deviceActionAdapter);
    }

    /**
     * Checks run in order (name, conditions, actions), and only the first failing check shows its
     * toast.
     */
    private boolean checkValid() {
        if (TextUtils.isEmpty(tvSceneName.getText().toString())) {
            ToastUtils.showOneToast(getString(R.string.scene_add_name_please));
            return false;
        }

        if (sceneCondtions == null || sceneCondtions.size() == 0) {
            ToastUtils.showOneToast(getString(R.string.scene_add_condition_please));
            return false;
        }

        if (sceneActions == null || sceneActions.size() == 0) {
            ToastUtils.showOneToast(getString(R.string.scene_add_action_please));
            return false;
        }
        return true;
    }

    private void createScene() {
        showLoading();
        // initView normally creates detailInfo for a new scene; this covers the case where it is
        // still null.
        if (detailInfo == null) {
            detailInfo = new SceneDetailInfo();
        }
        detailInfo.setCondition_list(sceneCondtions);
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        // Switch on is sent as 1 and off as 2; fetchSceneDetail treats only 1 as on.
        detailInfo.setEnable(sceneSwitchEnable.isChecked() ? 1 : 2);
        detailInfo.setScene_name(tvSceneName.getText().toString());
        detailInfo.setType(SceneTriggerMode.TRIGGER_AUTO.getValue());
        // Only creation sends the house id, read from the same "home_id" preference that
        // getDeviceList uses.
        detailInfo.setHouse_id(BaseContext.sharedPreferUtils.getString("home_id"));
        NetCtrl.getInstance().createScene(TAG, detailInfo, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity data) {
                closeLoading();
                if (data != null && data.getResultMap() != null) {
                    // Code 200 closes the screen. Codes 21116 and 21117 show the endless-loop and
                    // repeated-name messages. Any other code, or a missing response map, falls
                    // through to the generic save failure.
                    if ((Integer) data.getResultMap().get("code") == 200) {
                        finish();
                        return;
                    } else if ((Integer) data.getResultMap().get("code") == 21116) {
                        ToastUtils.showOneToast(R.string.scene_endless_loop);
                        return;
                    } else if ((Integer) data.getResultMap().get("code") == 21117) {
                        ToastUtils.showOneToast(R.string.scene_name_repeat);
                        return;
                    }
                }
                ToastUtils.showOneToast(R.string.scene_save_fail);
            }
        });
    }

    private void updateScene() {
        // The scene and its task id come from fetchSceneDetail; the condition type dialog may make
        // a bare detailInfo before that. Saving an existing scene before the fetch completes is
        // refused with the load failure message.
        if (detailInfo == null || TextUtils.isEmpty(detailInfo.getTask_id())) {
            ToastUtils.showOneToast(R.string.scene_load_data_fail);
            return;
        }
        showLoading();
        detailInfo.setCondition_list(sceneCondtions);
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(sceneSwitchEnable.isChecked() ? 1 : 2);
        detailInfo.setScene_name(tvSceneName.getText().toString());
        detailInfo.setType(SceneTriggerMode.TRIGGER_AUTO.getValue());
        // The reply is handled the same way as in createScene.
        NetCtrl.getInstance().modifyScene(TAG, detailInfo, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity data) {
                closeLoading();
                if (data != null && data.getResultMap() != null) {
                    if ((Integer) data.getResultMap().get("code") == 200) {
                        finish();
                        return;
                    } else if ((Integer) data.getResultMap().get("code") == 21116) {
                        ToastUtils.showOneToast(R.string.scene_endless_loop);
                        return;
                    } else if ((Integer) data.getResultMap().get("code") == 21117) {
                        ToastUtils.showOneToast(R.string.scene_name_repeat);
                        return;
                    }
                }
                ToastUtils.showOneToast(R.string.scene_save_fail);
            }
        });
    }


    private void fetchSceneDetail() {
        showLoading();
        NetCtrl.getInstance().fetchSceneDetail(TAG, sceneId, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity data) {
                closeLoading();
                if (data != null && data.getResultMap() != null) {
                    if ((Integer) data.getResultMap().get("code") == 200) {
                        // Round trip through Gson: the "data" value of the result map is
                        // serialized back to JSON and then parsed into SceneDetailInfo.
                        detailInfo = new Gson().fromJson(new Gson().toJson(data.getResultMap().get("data"))
                                , SceneDetailInfo.class);
                        if (detailInfo != null) {
                            // Replaces the working lists with the fetched ones, so later adds and
                            // removals act on the lists that detailInfo holds.
                            sceneCondtions = detailInfo.getCondition_list();
                            sceneActions = detailInfo.getAction_list();

                            if (!TextUtils.isEmpty(detailInfo.getScene_name())) {
                                tvSceneName.setText(detailInfo.getScene_name());
                            }
                            // ANY shows index 1 and any other value shows index 0, matching
                            // showConditionTypeDialog.
                            tvConditionType.setText(detailInfo.getAction_num() == SceneConditionType.ANY.getType() ? conditionTypeArray[1]
                                    : conditionTypeArray[0]);

                            sceneSwitchEnable.setChecked(detailInfo.getEnable() == 1 ? true : false);
                            // A funcType of -1 refreshes both the condition and action sections.
                            refreshUI(-1);
                            // Status is requested only after the lists are known, because the
                            // request is built from their device ids.
                            getDeviceState();
                        }
                        return;
                    }
                }
                ToastUtils.showOneToast(R.string.scene_load_data_fail);
            }
        });
    }

    private void deleteScene() {
        showLoading();
        NetCtrl.getInstance().deleteScene(TAG, sceneId, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity data) {
                closeLoading();
                if (data != null && data.getResultMap() != null) {
                    if ((Integer) data.getResultMap().get("code") == 200) {
                        finish();
                        return;
                    }
                }
                // Any reply other than code 200, including none, shows the same delete message and
                // leaves the screen open.
                ToastUtils.showOneToast(getString(R.string.delete_tips));
            }
        });
    }

    public BottomDialogFragment getConditionTypeDialog() {
        // The lookup uses the same TAG under which showConditionTypeDialog adds the dialog.
        BottomDialogFragment dialog = (BottomDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new BottomDialogFragment<String[]>(SceneAutoEditActivity.this
                    , R.layout.dialog_property_list, conditionTypeArray, 3
                    , new BottomDialogFragment.DialogCallback<Integer>() {
                @Override
                public void onDialogCallback(Integer value) {
                    if (detailInfo == null) {
                        detailInfo = new SceneDetailInfo();
                    }
                    // The callback value is the chosen index. For example, 1 gives ANY and the
                    // label conditionTypeArray[1], while 0 gives ALL and conditionTypeArray[0].
                    SceneConditionType type = value == 1 ? SceneConditionType.ANY : SceneConditionType.ALL;
                    detailInfo.setAction_num(type.getType());
                    tvConditionType.setText(conditionTypeArray[value]);
                }
            });
        }
        return dialog;
    }

    @Override
    protected IPresenter createPresenter() {
        // This screen calls NetCtrl directly and uses no presenter.
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_scene_auto_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored. Every accepted result marks the
        // scene as edited and ends with a fresh status request.
        if (data != null && resultCode == RESULT_OK) {
            isEditRecord = true;
            if (requestCode == ADD_SCENE_CONDITION) {
                List<SceneCondtion> sceneCondtions = (List<SceneCondtion>) data.getSerializableExtra("conditionList");
                // Existing items with the same device id and property name are removed before the
                // new ones are appended. For example, current [A/power, B/mode] plus new [A/power]
                // gives [B/mode, A/power].
                removeDupProperty(DeviceFuncType.CONDITION.getValue(), sceneCondtions, null);
                this.sceneCondtions.addAll(sceneCondtions);
                refreshUI(DeviceFuncType.CONDITION.getValue());
            } else if (requestCode == ADD_SCENE_ACTION) {
                List<SceneAction> sceneActions = (List<SceneAction>) data.getSerializableExtra("actionList");
                removeDupProperty(DeviceFuncType.ACTION.getValue(), null, sceneActions);
                this.sceneActions.addAll(sceneActions);
                refreshUI(DeviceFuncType.ACTION.getValue());
            } else if (requestCode == EDIT_SCENE_FEATURE) {
                // Both extras default to 0 when missing.
                int funcType = data.getIntExtra("funcType", 0);
                int position = data.getIntExtra("position", 0);
                if (funcType == DeviceFuncType.CONDITION.getValue()) {
                    List<SceneCondtion> sceneCondtions = (List<SceneCondtion>) data.getSerializableExtra("conditionList");
                    if (sceneCondtions == null || sceneCondtions.size() == 0) {
                        return;
                    }
                    // Only the first returned item is used, and it replaces the item at the
                    // position the click intent carried.
                    this.sceneCondtions.set(position, sceneCondtions.get(0));
                    detailInfo.setCondition_list(this.sceneCondtions);
                    refreshUI(DeviceFuncType.CONDITION.getValue());
                } else if (funcType == DeviceFuncType.ACTION.getValue()) {
                    List<SceneAction> sceneActions = (List<SceneAction>) data.getSerializableExtra("actionList");
                    if (sceneActions == null || sceneActions.size() == 0) {
                        return;
                    }
                    this.sceneActions.set(position, sceneActions.get(0));
                    detailInfo.setAction_list(this.sceneActions);
                    refreshUI(DeviceFuncType.ACTION.getValue());
                }
            }
            getDeviceState();
        }

    }

    /**
     * 去除重复添加设备属性
     */
    private void removeDupProperty(int funcType, List<SceneCondtion> conditionList, List<SceneAction> actionList) {
        // Two items match only when both the device id and the property name are equal, with
        // TextUtils.equals treating two nulls as equal. Only the working list is pruned; the
        // incoming list is added unchanged.
        if (funcType == DeviceFuncType.ACTION.getValue() && actionList != null){
            Iterator<SceneAction> it = sceneActions.iterator();
            while (it.hasNext()){
                SceneAction action = it.next();
                for (SceneAction updateAction:actionList){
                    if (TextUtils.equals(action.getDevice_id(),updateAction.getDevice_id())
                            && TextUtils.equals(action.getProperty_name(),updateAction.getProperty_name())){
                        it.remove();
                        break;
                    }
                }
            }
        }else if (funcType == DeviceFuncType.CONDITION.getValue() && conditionList != null){
            Iterator<SceneCondtion> it = sceneCondtions.iterator();
            while (it.hasNext()){
                SceneCondtion condtion = it.next();
                for (SceneCondtion updateCondition:conditionList){
                    if (TextUtils.equals(condtion.getDevice_id(),updateCondition.getDevice_id())
                            && TextUtils.equals(condtion.getProperty_name(),updateCondition.getProperty_name())){
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 刷新界面
     */
    private void refreshUI(int funcType) {
        // A funcType of -1 refreshes both sections; any other value refreshes only the matching
        // one.
        if (funcType == DeviceFuncType.CONDITION.getValue() || funcType == -1) {
            // Each item takes the room name of the first device in the home list with the same id;
            // items with no matching device keep their current room name.
            if (deviceInfoList != null){
                for (SceneCondtion condtion:sceneCondtions){
                    for (DeviceInfo info:deviceInfoList){
                        if (TextUtils.equals(condtion.getDevice_id(),info.getDevice_id())){
                            condtion.getDevice_info().setRoom_name(info.getRoom_name());
                            break;
                        }
                    }
                }
            }
            if (sceneCondtions != null && sceneCondtions.size() > 0) {
                layoutAddCondition.setVisibility(View.GONE);
                rvConditionList.setVisibility(View.VISIBLE);
                // A non-empty list hides the add placeholder and refreshes the adapter. An empty
                // list shows the placeholder and hides the list without refreshing the adapter.
                deviceConditionAdapter.refreshDataSource(sceneCondtions);
            } else {
                layoutAddCondition.setVisibility(View.VISIBLE);
                rvConditionList.setVisibility(View.GONE);
            }
        }

        if (funcType == DeviceFuncType.ACTION.getValue() || funcType == -1) {
            if (deviceInfoList != null){
                for (SceneAction action:sceneActions){
                    for (DeviceInfo info:deviceInfoList){
                        if (TextUtils.equals(action.getDevice_id(),info.getDevice_id())){
                            action.getDevice_info().setRoom_name(info.getRoom_name());
                            break;
                        }
                    }
                }
            }
            if (sceneActions != null && sceneActions.size() > 0) {
                layoutAddAction.setVisibility(View.GONE);
                rvTaskList.setVisibility(View.VISIBLE);
                deviceActionAdapter.refreshDataSource(sceneActions);
            } else {
                layoutAddAction.setVisibility(View.VISIBLE);
                rvTaskList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取家庭内的设备列表
     */
    private void getDeviceList() {
        showLoading();
        NetCtrl.getInstance().getZktDevicesList(TAG, BaseContext.sharedPreferUtils.getString("home_id"), "", entity -> {
            NetCtrl.getInstance().commonNetResult(entity, type -> {
                if (type == Cfg.OperationResultType.SUCCESS) {
                    deviceInfoList = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", DeviceInfo.class);
                }
                fetchSceneDetail();
            });
        });
    }


    /******************************************  获取设备状态 **************************************************/

    /**
     * 请求设备在线信息
     */
    private void getDeviceState() {
        // getDeviceIdList returns a list rather than null, so with no items the message is still
        // sent with an empty data array.
        List<String> deviceIds = getDeviceIdList();
        if (deviceIds == null) return;

        long tm = Calendar.getInstance().getTimeInMillis();
        // The msg_id is the current millis followed by an int in 10000..99999. For example, tm 123
        // and a random value of 0.5 give (4.5 + 1) * 10000 = 55000, so msg_id is "12355000".
        String msg_id = "" + tm + (int) ((Math.random() * 9.0 + 1.0) * 10000.0);
        String timestamp = "" + tm;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msg_id);
        // onMessage filters replies on this same command value.
        jsonObject.addProperty("command", 300009);
        jsonObject.addProperty("timestamp", timestamp);

        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < deviceIds.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("device_id", deviceIds.get(i));
            item.addProperty("status", "online_status");
            jsonArray.add(item);
        }
        jsonObject.add("data", jsonArray);
        Logger.e("请求数据 ：" + jsonObject.toString());
        // The topic is built from the current user id followed by the fixed "_47" suffix.
        String topic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(topic, jsonObject.toString());
    }

    @Override
    public void onMessage(String data) {
        Logger.e("DeviceFragment收到设备的推送消息: " + data);
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            HashMap<String, Object> map = JsonUtils.jsonToMap(data);
            // Any pushed message whose command is not 300009 is ignored.
            int command = (int) ResultUtils.getFromResult(map, "command");
            if (command == 300009) {
                List<Map<String, Object>> list = ResultUtils.getListFromResult(map, "data");
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String deviceId = ResultUtils.getStringFromResult(list.get(i), "device_id");
                        String status = ResultUtils.getStringFromResult(list.get(i), "online_status");
                        // Recomputed for each reply entry; when the scene has no devices, the
                        // entry is skipped.
                        List<String> deviceIdList = getDeviceIdList();
                        if (deviceIdList == null || deviceIdList.size() <= 0) {
                            continue;
                        }

                        // The status goes to every condition and action that uses this device id;
                        // an empty status leaves the stored value unchanged.
                        for (SceneCondtion condtion : sceneCondtions) {
                            if (TextUtils.equals(deviceId, condtion.getDevice_id())
                                    && !TextUtils.isEmpty(status)) {
                                condtion.getDevice_info().setOnline(status);
                            }
                        }
                        for (SceneAction action : sceneActions) {
                            if (TextUtils.equals(deviceId, action.getDevice_id())
                                    && !TextUtils.isEmpty(status)) {
                                action.getDevice_info().setOnline(status);
                            }
                        }
                    }
                    // Redraws once, after every entry in the reply has been applied.
                    refreshUI(-1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取设备id
    private List<String> getDeviceIdList() {
        // Condition ids come first, then action ids; a device used by both appears twice until
        // removeDuplicateDevice runs.
        List<String> deviceIds = new ArrayList<>();
        if (sceneCondtions != null) {
            for (SceneCondtion condtion : sceneCondtions) {
                deviceIds.add(condtion.getDevice_id());
            }
        }
        if (sceneActions != null) {
            for (SceneAction action : sceneActions) {
                deviceIds.add(action.getDevice_id());
            }
        }
        return removeDuplicateDevice(deviceIds);
    }

    // 去掉重复的设备id
    private static List<String> removeDuplicateDevice(List<String> deviceIds) {
        // The TreeSet sorts ids in natural string order and drops duplicates. For example, ["b",
        // "a", "b"] becomes ["a", "b"].
        Set<String> set = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        });
        set.addAll(deviceIds);
        return new ArrayList<>(set);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown so status pushes stop reaching this destroyed
        // screen.
        BaseContext.baseContext.removeNotifyListener(this);
    }
}
