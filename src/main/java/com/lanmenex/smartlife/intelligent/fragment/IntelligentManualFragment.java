/*
 * Shows the list of manual scenes and runs a scene only after checking whether its devices are
 * online. The list is pushed in from the hosting IntelligentFragment through refreshData, and
 * closeRefrshView ends the pull animation. Running a scene is a chain of calls. fetchSceneDetail
 * loads the scene's actions, then getDeviceState registers this fragment for pushes and publishes
 * a status query. onMessage matches the reply against the actions, and executeScene calls the
 * server, either at once or after the user confirms the offline-device dialog. currentSceneDetail
 * is the state shared along that chain.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.warkiz.widget.SizeUtils;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseFragment;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.intelligent.SceneManualEditActivity;
import com.lanmenex.smartlife.intelligent.adapter.IntelligentManualListAdapter;
import com.lanmenex.smartlife.intelligent.bean.SceneAction;
import com.lanmenex.smartlife.intelligent.bean.SceneDetailInfo;
import com.lanmenex.smartlife.intelligent.bean.SceneDeviceInfo;
import com.lanmenex.smartlife.intelligent.bean.SceneInfo;
import com.lanmenex.smartlife.intelligent.dialog.CommonDialog;
import com.lanmenex.smartlife.intelligent.dialog.SceneDeviceOfflineDialog;
import com.lanmenex.smartlife.intelligent.widget.SceneRefresHeader;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * Implementing OnNotifyListener lets onMessage see every message pushed to the app while
 * registered. Registration starts in getDeviceState and is removed in onMessage, executeScene and
 * onDestroy.
 */
public class IntelligentManualFragment extends BaseFragment implements NotifyService.OnNotifyListener {

    @BindView(R.id.rv_scene_list)
    RecyclerView rvSceneList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.tv_data_tips)
    TextView tvDataTips;

    /**
     * Created in initView. Its click callbacks report adapter positions, which are used as indexes
     * into mList.
     */
    IntelligentManualListAdapter adapter;
    SceneDeviceOfflineDialog offlineDialog;

    /**
     * Holds the very list reference last given to refreshData, which can be null, so adapter
     * positions and list indexes stay aligned.
     */
    private List<SceneInfo> mList = new ArrayList<>();
    /**
     * The scene whose run is in progress. fetchSceneDetail sets it, and onMessage and executeScene
     * read it, so starting a second run before the first reply arrives replaces it.
     */
    SceneDetailInfo currentSceneDetail;

    @Override
    protected int layoutResId() {
        return R.layout.layout_intelligent_manual;
    }

    @Override
    protected void init() {
        super.init();
        initView();
    }

    private void initView() {
        refreshLayout.setRefreshHeader(new SceneRefresHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull-to-refresh does not load data itself. It asks the hosting
                // IntelligentFragment (found among the fragments beside it) to fetch, and that
                // fragment is expected to call back into refreshData and closeRefrshView.
                List<Fragment> fragments = getParentFragment().getParentFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment instanceof IntelligentFragment) {
                        ((IntelligentFragment) fragment).fetchSceneList();
                        break;
                    }
                }
            }
        });
        rvSceneList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IntelligentManualListAdapter(getContext(), new IntelligentManualListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mList != null && mList.get(position) != null) {
                    Intent intent = new Intent(getContext(), SceneManualEditActivity.class);
                    // The edit screen receives the scene's task id under the "sceneId" extra.
                    intent.putExtra("sceneId", mList.get(position).getTask_id());
                    startActivity(intent);
                }
            }

            @Override
            public void onExecute(int position) {
                // Execute does not run the scene directly. It starts the detail fetch that leads
                // to the online check and then to executeScene.
                fetchSceneDetail(mList.get(position).getTask_id());
            }
        });
        // Every item gets 12dp above it and 24dp on the left and right, leaving the bottom at the
        // default.
        rvSceneList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(getContext(), 12);
                outRect.right = SizeUtils.dp2px(getContext(), 24);
                outRect.left = SizeUtils.dp2px(getContext(), 24);
            }
        });
        rvSceneList.setAdapter(adapter);
    }

    /**
     * A null list means loading failed, while an empty list means there are no scenes. Only a
     * non-empty list reaches the adapter, so the adapter keeps its old rows while the empty view
     * covers them.
     */
    public void refreshData(List<SceneInfo> list) {
        mList = list;
        if (list != null && list.size() != 0) {
            rvSceneList.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            adapter.refreshData(list);
        } else {
            // For example, null shows the pull-to-refresh failure text, and an empty list shows
            // the no-record text.
            tvDataTips.setText(list == null ? R.string.data_fail_pull_refresh : R.string.scene_no_record);
            rvSceneList.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void closeRefrshView() {
        refreshLayout.finishRefresh();
    }

    /**
     * 获取场景详情,目的是去提取里面设备的网络状态
     */
    private void fetchSceneDetail(String id) {
        NetCtrl.getInstance().fetchSceneDetail(TAG, id, new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity netEntity) {
                if (netEntity != null && netEntity.getResultMap() != null) {
                    // Only code 200 continues. A null entity, a missing result map or any other
                    // code ends the run silently, with no toast.
                    int code = (int) netEntity.getResultMap().get("code");
                    if (code == 200) {
                        // The untyped "data" map is written back to JSON and parsed again, which
                        // turns it into a typed SceneDetailInfo.
                        currentSceneDetail = new Gson().fromJson(new Gson().toJson(netEntity.getResultMap().get("data")), SceneDetailInfo.class);
                        if (currentSceneDetail != null) {
                            // Several actions can target one device, so the query lists each
                            // device id once.
                            getDeviceState(removeDuplicateDevice(currentSceneDetail.getAction_list()));
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取设备的网络状态,网络状态反馈回来在消息中, 消息在onMessage()中执行下一步
     */
    private void getDeviceState(List<SceneAction> list) {
        // Registers for pushed messages. The listener is removed when the status reply arrives.
        BaseContext.baseContext.addNotifyListener(this);
        long timestamp = Calendar.getInstance().getTimeInMillis();
        // The msg_id is the millisecond timestamp followed by a five-digit number from 10000 to
        // 99999. For example, a timestamp of 123 and a random value of 0.5 give (0.5*9+1)*10000 =
        // 55000, so "12355000".
        String msg_id = "" + timestamp + (int) ((Math.random() * 9 + 1) * 10000);
        String timeStamp = "" + timestamp;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msg_id);
        // onMessage filters incoming pushes on this same command value to recognise the reply.
        jsonObject.addProperty("command", 300009);
        jsonObject.addProperty("timestamp", timeStamp);
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject dataJsonObject = new JsonObject();
            dataJsonObject.addProperty("device_id", list.get(i).getDevice_id());
            // Each entry asks for the "online_status" of one device id.
            dataJsonObject.addProperty("status", "online_status");
            jsonArray.add(dataJsonObject);
        }
        jsonObject.add("data", jsonArray);
        Logger.e("请求数据 ：" + jsonObject.toString());
        String user_id = UserCtrl.getInstance().getUserId();
        // The topic is built from the current user's id.
        String topic = "data_from_app/" + user_id + "_" + 47;
        // Nothing comes back from this call. The answer arrives later as a pushed message handled
        // in onMessage.
        MediaControl.getInstance().sendMessageToTopic(topic, jsonObject.toString());
    }

    /**
     * 执行场景
     */
    private void executeScene() {
        // Unregisters first, so a run that arrives through the dialog callback also leaves no
        // listener registered.
        BaseContext.baseContext.removeNotifyListener(this);
        if (currentSceneDetail == null) {
            return;
        }
        NetCtrl.getInstance().executeScene(TAG, currentSceneDetail.getTask_id(), new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity netEntity) {
                // A missing entity or result map and any code other than 200 all show the same
                // failure toast.
                if ((netEntity != null) && netEntity.getResultMap() != null) {
                    int code = (int) netEntity.getResultMap().get("code");
                    if (code == 200) {
                        ToastUtils.showOneToast(R.string.scene_execute_success);
                    } else {
                        ToastUtils.showOneToast(R.string.scene_execute_fail);
                    }
                } else {
                    ToastUtils.showOneToast(R.string.scene_execute_fail);
                }
            }
        });
    }


    @Override
    public void onMessage(String topic) {
        Logger.e("DeviceFragment收到设备的推送消息: " + topic);
        if (StringUtils.isEmpty(topic)) {
            return;
        }
        try {
            HashMap<String, Object> data = JsonUtils.jsonToMap(topic);
            int msgType = (int) ResultUtils.getFromResult(data, "command");
            if (msgType == 300009) {
                //获取设备的网络状态
                ArrayList<Object> dataList = ResultUtils.getListFromResult(data, "data");
                if (dataList != null && dataList.size() > 0) {
                    List<SceneDeviceInfo> offlineDeviceList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        // Each reply entry is read as a map holding the string fields device_id
                        // and online_status.
                        String deviceid = ResultUtils.getStringFromResult((Map<String, Object>) dataList.get(i), "device_id");
                        String online_status = ResultUtils.getStringFromResult((Map<String, Object>) dataList.get(i), "online_status");
                        if (currentSceneDetail == null) {
                            return;
                        }
                        // Compares against the scene's actions with one action per device id, so a
                        // device that appears in several actions is added at most once per reply
                        // entry.
                        List<SceneAction> actionList = removeDuplicateDevice(currentSceneDetail.getAction_list());
                        if (actionList != null && actionList.size() > 0) {
                            for (SceneAction element : actionList) {
                                // Only the status "0" counts as offline. For example, the reply
                                // entries {id A, "0"} and {id B, "1"} add A's device info and skip
                                // B. Ids that belong to no action in the scene are ignored.
                                if (TextUtils.equals(deviceid, element.getDevice_id()) && TextUtils.equals(online_status, "0")) {
                                    SceneDeviceInfo sceneDeviceInfo = element.getDevice_info();
                                    // Copies the action's product key onto the device info,
                                    // because removeDuplicateDeviceCategory groups by that key.
                                    sceneDeviceInfo.setProductKey(element.getProduct_key());
                                    offlineDeviceList.add(sceneDeviceInfo);
                                }
                            }
                        }
                    }
                    // The reply is consumed here, so later status pushes cannot run the scene again.
                    BaseContext.baseContext.removeNotifyListener(this);
                    // The check counts distinct product keys, so two offline devices with the same
                    // product key appear as one entry in the dialog. Zero offline devices runs the
                    // scene straight away.
                    if (removeDuplicateDeviceCategory(offlineDeviceList).size() == 0) {
                        executeScene();
                    } else {
                        // The dialog is built for each run, with this run's offline devices.
                        offlineDialog = new SceneDeviceOfflineDialog(removeDuplicateDeviceCategory(offlineDeviceList), getContext(), new CommonDialog.DialogCallBack<String>() {
                            @Override
                            public void callback(String value) {
                                executeScene();
                            }
                        });
                        // getActivity() is null once the fragment is detached, so a late reply
                        // shows no dialog.
                        if (getActivity() == null) {
                            return;
                        }
                        offlineDialog.show(getActivity().getSupportFragmentManager(), "manual_scene_device_offline");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters so that a status reply arriving after destruction is not delivered to this
        // fragment.
        BaseContext.baseContext.removeNotifyListener(this);
        super.onDestroy();
    }

    /**
     * A TreeSet ordered by device id keeps the first action for each id and drops later ones with
     * an equal id. The result is sorted by device id. For example, the actions with ids b, a, b
     * become [a, first b].
     */
    private static List<SceneAction> removeDuplicateDevice(List<SceneAction> sychronizedSceneList) {
        Set<SceneAction> set = new TreeSet<>(new Comparator<SceneAction>() {
            @Override
            public int compare(SceneAction o1, SceneAction o2) {
                return o1.getDevice_id().compareTo(o2.getDevice_id());
            }
        });
        set.addAll(sychronizedSceneList);
        return new ArrayList<>(set);
    }

    /**
     * Works in the same way as removeDuplicateDevice but keys on productKey. The first device info
     * with each product key is kept, and the result is sorted by that key.
     */
    private static List<SceneDeviceInfo> removeDuplicateDeviceCategory(List<SceneDeviceInfo> sychronizedSceneList) {
        Set<SceneDeviceInfo> set = new TreeSet<>(new Comparator<SceneDeviceInfo>() {
            @Override
            public int compare(SceneDeviceInfo o1, SceneDeviceInfo o2) {
                return o1.getProductKey().compareTo(o2.getProductKey());
            }
        });
        set.addAll(sychronizedSceneList);
        return new ArrayList<>(set);
    }

}
