/*
 * Creates or edits a manual scene made of device actions, then saves it to the server or deletes
 * it. With a sceneId extra, onInit loads the home's device list, then the scene detail, which
 * fills sceneActions and the name. Without one, the list starts empty and saving creates a new
 * scene. Actions are added through SceneTaskSettingActivity and edited through
 * SceneDeviceFeaturesActivity, and both return through onActivityResult. Any change sets
 * isEditRecord, so leaving prompts a save. After actions change, an online-status query (command
 * 300009) is published. onMessage, registered in onInit and removed in onDestroy, writes the
 * replies into matching actions and redraws the list.
 */
package com.lanmenex.smartlife.intelligent;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.lanmenex.smartlife.intelligent.bean.SceneAction;
import com.lanmenex.smartlife.intelligent.bean.SceneDetailInfo;
import com.lanmenex.smartlife.intelligent.constant.DeviceFuncType;
import com.lanmenex.smartlife.intelligent.constant.SceneConditionType;
import com.lanmenex.smartlife.intelligent.constant.SceneTriggerMode;
import com.lanmenex.smartlife.intelligent.dialog.CommonDialog;
import com.lanmenex.smartlife.service.NotifyService;
import com.galsania.avlib.ctrl.AsyncTaskUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.ToastUtils;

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

public class SceneManualEditActivity extends BaseMvpActivity implements NotifyService.OnNotifyListener {

    /**
     * Request codes that let onActivityResult tell an added-actions result from an edited-action
     * result.
     */
    public static final int ADD_MANUAL_SCENE_ACTION = 106;
    public static final int EDIT_MANUAL_SCENE_FEATURE = 107;

    @BindView(R.id.txt_title)
    TextView tvTitle;
    @BindView(R.id.title_right)
    TextView tvSave;
    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R.id.tv_scene_delete)
    TextView tvSceneDelete;
    @BindView(R.id.rv_scene_task)
    RecyclerView rvTaskList;
    @BindView(R.id.layout_add_action)
    ConstraintLayout layoutAddAction;

    /**
     * Server form of the scene. It stays null until fetchSceneDetail succeeds or createScene
     * builds one, and updateScene refuses to run while it is null.
     */
    private SceneDetailInfo detailInfo;
    /**
     * The actions shown in the list. fetchSceneDetail replaces this reference with the fetched
     * scene's own list.
     */
    private List<SceneAction> sceneActions = new ArrayList<>();
    private SceneActionRulesAdapter deviceActionAdapter;
    private String sceneId;
    /**
     * Home devices, used only to copy room names onto actions in refreshUI. It stays null if the
     * device list request did not succeed.
     */
    private List<DeviceInfo> deviceInfoList;
    private CommonDialog sceneSaveDialog, deleteSceneDialog, deleteSceneActionDialog, sceneNameDialog;

    /**
     * Set by every name or action change, and read by back to decide whether to ask about saving.
     */
    private boolean isEditRecord = false;

    @OnClick(R.id.title_back)
    void back() {
        // Nothing changed, so the screen closes without a prompt.
        if (!isEditRecord) {
            finish();
            return;
        }

        // The save prompt is built once and reused. OK runs commitSceneData, which finishes only
        // after a successful request. Any other answer discards the changes and finishes.
        if (sceneSaveDialog == null) {
            sceneSaveDialog = new CommonDialog(getResources().getString(R.string.scene_save), "", 3, SceneManualEditActivity.this, new CommonDialog.DialogCallBack<String>() {
                @Override
                public void callback(String object) {
                    if (TextUtils.equals(CommonDialog.DialogResult.OK.getValue(), object)) {
                        commitSceneData();
                    } else {
                        finish();
                    }
                }
            });
        }
        sceneSaveDialog.show(getSupportFragmentManager(), "scene_save");
    }

    @OnClick(R.id.tv_scene_name)
    void editSceneName() {
        if (sceneNameDialog == null || !sceneNameDialog.isAdded()) {
            // Built again for each edit, so it opens with the name shown now.
            sceneNameDialog = new CommonDialog(getString(R.string.scene_edit), tvSceneName.getText().toString(), 2, SceneManualEditActivity.this, new CommonDialog.DialogCallBack<String>() {
                @Override
                public void callback(String object) {
                    // Confirming the unchanged name does not mark the record edited, so it causes
                    // no save prompt on exit.
                    if (object != null && !object.equals(tvSceneName.getText().toString())) {
                        isEditRecord = true;
                        tvSceneName.setText(object);
                    }
                }
            });
        }
        sceneNameDialog.show(getSupportFragmentManager(), "edit_scene_name");
    }

    @OnClick(R.id.title_right)
    void commitSceneData() {
        // An empty name or an empty action list only shows a toast and sends no request.
        if (!checkValid()) return;

        // No sceneId means a new scene, so it is created. Otherwise the loaded scene is modified.
        if (TextUtils.isEmpty(sceneId)) {
            createScene();
        } else {
            updateScene();
        }
    }

    @OnClick(R.id.iv_add_task)
    void ivAddTask() {
        startActivityForResult(new Intent(SceneManualEditActivity.this, SceneTaskSettingActivity.class), ADD_MANUAL_SCENE_ACTION);
    }

    @OnClick(R.id.view_add_task)
    void viewAddTask() {
        startActivityForResult(new Intent(SceneManualEditActivity.this, SceneTaskSettingActivity.class), ADD_MANUAL_SCENE_ACTION);
    }

    @OnClick(R.id.tv_scene_delete)
    void sceneDelete() {
        if (deleteSceneDialog == null) {
            deleteSceneDialog = new CommonDialog(getResources().getString(R.string.ask_delete), "", 1, SceneManualEditActivity.this, new CommonDialog.DialogCallBack<String>() {
                @Override
                public void callback(String object) {
                    // Only the OK answer deletes; any other answer just closes the dialog.
                    if (TextUtils.equals(object, CommonDialog.DialogResult.OK.getValue())) {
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
        // Registered before any status query is sent, so replies to getDeviceState reach
        // onMessage.
        BaseContext.baseContext.addNotifyListener(SceneManualEditActivity.this);
        sceneId = getIntent().getStringExtra("sceneId");
        initView();
        // Only an existing scene has data to load. The device list is fetched first, and its
        // callback then fetches the scene detail.
        if (!TextUtils.isEmpty(sceneId)) {
            getDeviceList();
        }
    }

    private boolean checkValid() {
        if (TextUtils.isEmpty(tvSceneName.getText().toString())) {
            ToastUtils.showOneToast(getString(R.string.scene_add_name_please));
            return false;
        }
        if (sceneActions == null || sceneActions.size() == 0) {
            ToastUtils.showOneToast(getString(R.string.scene_add_action_please));
            return false;
        }
        return true;
    }

    private void initView() {
        if (!TextUtils.isEmpty(sceneId)) {
            tvTitle.setText(getString(R.string.scene_edit));
            tvSceneDelete.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(getString(R.string.scene_add));
            tvSceneDelete.setVisibility(View.GONE);
        }

        tvSave.setText(getString(R.string.save));
        rvTaskList.setLayoutManager(new LinearLayoutManager(SceneManualEditActivity.this));
        deviceActionAdapter = new SceneActionRulesAdapter();
        deviceActionAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The editor gets the position and the action, and its result returns as
                // EDIT_MANUAL_SCENE_FEATURE with that position, which is used to replace the
                // entry.
                Intent intent = new Intent(SceneManualEditActivity.this, SceneDeviceFeaturesActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("action", sceneActions.get(position));
                intent.putExtra("funcType", DeviceFuncType.ACTION.getValue());
                startActivityForResult(intent, EDIT_MANUAL_SCENE_FEATURE);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A new dialog is built for each long press so its callback holds that press's
                // position.
                deleteSceneActionDialog = new CommonDialog(getString(R.string.scene_ask_delete_task), "", 1, SceneManualEditActivity.this, new CommonDialog.DialogCallBack<String>() {
                    @Override
                    public void callback(String object) {
                        if (TextUtils.equals(object, CommonDialog.DialogResult.OK.getValue())) {
                            // Checks that the captured position still falls inside the list before
                            // removing, in case the list shrank while the dialog was open.
                            if (position < sceneActions.size()) {
                                isEditRecord = true;
                                sceneActions.remove(position);
                                refreshUI();
                            }
                        }
                    }
                });
                deleteSceneActionDialog.show(getSupportFragmentManager(), "scene_delete_action");
            }
        });
        rvTaskList.setAdapter(deviceActionAdapter);
    }

    /**
     * Builds a fresh scene from the screen state, with the house id taken from the stored
     * "home_id". Success closes the screen. Code 21116 shows the endless-loop message, 21117 the
     * repeated-name message, and any other failure a generic save failure.
     */
    private void createScene() {
        showLoading();
        detailInfo = new SceneDetailInfo();
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(1);
        detailInfo.setAction_num(SceneConditionType.ALL.getType());
        detailInfo.setScene_name(tvSceneName.getText().toString().trim());
        detailInfo.setType(SceneTriggerMode.TRIGGER_MANUAL.getValue());
        detailInfo.setHouse_id(BaseContext.sharedPreferUtils.getString("home_id"));

        NetCtrl.getInstance().createScene(TAG, detailInfo, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity object) {
                closeLoading();
                if (object == null || object.getResultMap() == null
                        || (Integer) object.getResultMap().get("code") != 200) {
                    if (object!=null && object.getResultMap()!=null && object.getResultMap().get("code") != null && (Integer) object.getResultMap().get("code") == 21116){
                        ToastUtils.showOneToast(R.string.scene_endless_loop);
                    }else if (object!=null && object.getResultMap()!=null && object.getResultMap().get("code") != null && (Integer) object.getResultMap().get("code") == 21117){
                        ToastUtils.showOneToast(R.string.scene_name_repeat);
                    }else{
                        ToastUtils.showOneToast(R.string.scene_save_fail);
                    }
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Reuses the fetched detailInfo, so fields not set here, such as house_id, keep their loaded
     * values. The same error codes map to the same messages as in createScene.
     */
    private void updateScene() {
        if (detailInfo == null) {
            ToastUtils.showOneToast(R.string.scene_load_data_fail);
            return;
        }
        showLoading();
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(1);
        detailInfo.setAction_num(SceneConditionType.ALL.getType());
        detailInfo.setScene_name(tvSceneName.getText().toString().trim());
        detailInfo.setType(SceneTriggerMode.TRIGGER_MANUAL.getValue());

        NetCtrl.getInstance().modifyScene(TAG, detailInfo, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity object) {
                closeLoading();
                if (object == null || object.getResultMap() == null
                        || (Integer) object.getResultMap().get("code") != 200) {
                    if (object!=null && object.getResultMap()!=null && object.getResultMap().get("code") != null && (Integer) object.getResultMap().get("code") == 21116){
                        ToastUtils.showOneToast(R.string.scene_endless_loop);
                    }else if (object!=null && object.getResultMap()!=null && object.getResultMap().get("code") != null && (Integer) object.getResultMap().get("code") == 21117){
                        ToastUtils.showOneToast(R.string.scene_name_repeat);
                    }else{
                        ToastUtils.showOneToast(R.string.scene_save_fail);
                    }

                    return;
                }
                finish();
            }
        });
    }

    private void getDeviceList() {
        showLoading();

        // fetchSceneDetail runs after the device-list result whatever its type, so a failed list
        // only means no room names are shown.
        NetCtrl.getInstance().getZktDevicesList(TAG, BaseContext.sharedPreferUtils.getString("home_id"),"", entity -> {
            NetCtrl.getInstance().commonNetResult(entity, type -> {
                if (type == Cfg.OperationResultType.SUCCESS) {
                    deviceInfoList = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", DeviceInfo.class);
                }
                fetchSceneDetail();
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns here and skips the status query at the end.
        if (data == null) {
            return;
        }

        if (requestCode == ADD_MANUAL_SCENE_ACTION) {
            isEditRecord = true;

            List<SceneAction> actionList = (List<SceneAction>) data.getSerializableExtra("actionList");
            // Existing actions with the same device id and property as a returned one are dropped
            // first, and the returned ones are appended. For example, [A:power, B:power] plus
            // [A:power, A:mode] gives [B:power, A:power, A:mode].
            removeDupProperty(actionList);
            sceneActions.addAll(actionList);
            refreshUI();
        } else if (requestCode == EDIT_MANUAL_SCENE_FEATURE) {
            isEditRecord = true;
            // Falls back to 0 when the editor sent no position.
            int position = data.getIntExtra("position", 0);
            List<SceneAction> actionList = (List<SceneAction>) data.getSerializableExtra("actionList");
            if (actionList == null || actionList.size() == 0) {
                return;
            }

            // Only the first returned action replaces the entry at the original position.
            sceneActions.set(position, actionList.get(0));
            refreshUI();
        }

        // The status query is sent again after any result that carries data, because the set of
        // devices may have changed.
        getDeviceState();
    }

    private void refreshUI() {
        // For each action, the room name is copied from the first device with the same device id.
        // Actions with no matching device keep their old room name.
        if (deviceInfoList != null) {
            for (SceneAction action : sceneActions) {
                for (DeviceInfo info : deviceInfoList) {
                    if (TextUtils.equals(action.getDevice_id(), info.getDevice_id())) {
                        action.getDevice_info().setRoom_name(info.getRoom_name());
                        break;
                    }
                }
            }
        }

        // Shows either the task list or the add-action placeholder, never both.
        if (sceneActions != null && sceneActions.size() > 0) {
            layoutAddAction.setVisibility(View.GONE);
            rvTaskList.setVisibility(View.VISIBLE);
            deviceActionAdapter.refreshDataSource(sceneActions);
        } else {
            layoutAddAction.setVisibility(View.VISIBLE);
            rvTaskList.setVisibility(View.GONE);
        }
    }

    private void removeDupProperty(List<SceneAction> actionList) {
        // Iterator.remove lets existing entries be dropped during the walk without a
        // ConcurrentModificationException. Each existing entry is removed at most once, because
        // the inner loop breaks on its first match.
        Iterator<SceneAction> it = sceneActions.iterator();
        while (it.hasNext()) {
            SceneAction action = it.next();
            for (SceneAction action1 : actionList) {
                if (TextUtils.equals(action.getDevice_id(), action1.getDevice_id())
                        &&
                        TextUtils.equals(action.getProperty_name(), action1.getProperty_name())) {
                    it.remove();
                    break;
                }
            }
        }
    }

    private void fetchSceneDetail() {
        showLoading();
        NetCtrl.getInstance().fetchSceneDetail(TAG, sceneId, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity object) {
                closeLoading();
                if (object == null || object.getResultMap() == null
                        || (Integer) object.getResultMap().get("code") != 200) {
                    ToastUtils.showOneToast(R.string.scene_load_data_fail);
                    return;
                }

                Gson gson = new Gson();
                // The "data" value arrives as a generic map, so it is turned back into JSON and
                // parsed into SceneDetailInfo.
                detailInfo = gson.fromJson(gson.toJson(object.getResultMap().get("data")), SceneDetailInfo.class);
                if (detailInfo != null) {
                    sceneActions = detailInfo.getAction_list();
                    if (!TextUtils.isEmpty(detailInfo.getScene_name())) {
                        tvSceneName.setText(detailInfo.getScene_name());
                    }
                    refreshUI();
                    // The status query is sent only after the fetched actions are in place,
                    // because the device ids come from them.
                    getDeviceState();
                }
            }
        });
    }

    private void deleteScene() {
        showLoading();
        NetCtrl.getInstance().deleteScene(TAG, sceneId, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity object) {
                closeLoading();
                if (object == null || object.getResultMap() == null
                        || (Integer) object.getResultMap().get("code") != 200) {
                    // A failed delete keeps the screen open and shows a toast; success closes it.
                    ToastUtils.showOneToast(R.string.delete_tips);
                    return;
                }
                finish();
            }
        });
    }

    private void getDeviceState() {

        List<String> deviceIdList = getDeviceIdList();
        if (deviceIdList == null) return;

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Builds msg_id from the millisecond time followed by a five-digit random number.
        // Math.random()*9+1 lies in [1,10), and times 10000 it truncates to 10000 through 99999.
        // For example, time 5000 and random 0.5 give (4.5+1)*10000 = 55000, so msg_id is
        // "500055000".
        String msg_id = currentTime + "" + ((int) ((Math.random() * 9 + 1) * 10000));
        String timestamp = currentTime + "";

        JsonObject object = new JsonObject();
        object.addProperty("msg_id", msg_id);
        object.addProperty("command", 300009);
        object.addProperty("timestamp", timestamp);

        JsonArray array = new JsonArray();
        // One entry for each distinct device id, each asking for its online_status.
        for (int i = 0; i < deviceIdList.size(); i++) {
            JsonObject object1 = new JsonObject();
            object1.addProperty("device_id", deviceIdList.get(i));
            object1.addProperty("status", "online_status");
            array.add(object1);
        }
        object.add("data", array);
        Logger.e("请求数据 ：" + object.toString());

        // The query goes to a per-user topic built from the user id, and replies come back through
        // onMessage.
        String topic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(topic, object.toString());
    }

    @Override
    public void onMessage(String message) {
        Logger.e("DeviceFragment收到设备的推送消息: " + message);
        if (StringUtils.isEmpty(message)) {
            return;
        }
        try {
            HashMap<String, Object> resultMap = JsonUtils.jsonToMap(message);
            // Only command 300009 replies are handled; other commands are parsed and ignored.
            int command = (int) ResultUtils.getFromResult(resultMap, "command");

            if (command == 300009) {
                //查询设备的在线离线状态命令
                ArrayList listData = ResultUtils.getListFromResult(resultMap, "data");
                if (listData == null || listData.size() <= 0) return;
                // Each reply entry sets the online status on every action with that device id.
                // Entries with an empty status are skipped, and the list is redrawn once after all
                // entries are processed.
                for (int j = 0; j < listData.size(); j++) {
                    String id = ResultUtils.getStringFromResult((Map) listData.get(j), "device_id");
                    String online_status = ResultUtils.getStringFromResult((Map) listData.get(j), "online_status");
                    // Rebuilt for each entry; when there are no actions the entry is skipped.
                    List<String> deviceIdList = getDeviceIdList();
                    if (deviceIdList == null || deviceIdList.size() <= 0) continue;
                    for (SceneAction action : sceneActions) {
                        if (TextUtils.equals(id, action.getDevice_id()) && !TextUtils.isEmpty(online_status)) {
                            action.getDevice_info().setOnline(online_status);
                        }
                    }
                }

                refreshUI();
            }

        } catch (JSONException e) {
            // A message that cannot be parsed is logged and dropped, and the list is left
            // unchanged.
            e.printStackTrace();
        }
    }

    private List<String> getDeviceIdList() {
        List<String> deviceIdList = new ArrayList<>();
        if (sceneActions != null) {
            for (SceneAction action : sceneActions) {
                deviceIdList.add(action.getDevice_id());
            }
        }
        return removeDuplicateDevice(deviceIdList);
    }

    private List<String> removeDuplicateDevice(List<String> list) {
        // The TreeSet removes repeated ids and sorts the rest in ascending order, so ["b","a","b"]
        // becomes ["a","b"], not action order.
        Set<String> set = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                //字符串,则按照asicc码升序排列
                return o1.compareTo(o2);
            }
        });
        set.addAll(list);
        return new ArrayList<>(set);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so later status pushes no longer reach a destroyed activity.
        BaseContext.baseContext.removeNotifyListener(this);
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns no presenter; all requests go straight through NetCtrl.
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_scene_manual_detail;
    }
}
