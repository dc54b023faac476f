/*
 * Shows the devices of the currently stored home in a pull-to-refresh grid, with one tab for all
 * devices followed by one tab per room, and counts of devices and scenes above the grid.
 * getHomeList resolves which home is current and keeps its id in shared preferences under
 * "home_id". getListRoom rebuilds the tabs, and selecting a tab calls getDevicesList for that room
 * or for the whole home. Device status and control go out as JSON messages to a per-user topic,
 * and replies come back through onMessage, which updates the DeviceInfo objects held in
 * myDeviceInfos. Camera-type devices are also linked in the background, and the ids of successful
 * and failed links are kept in two lists that are read when a device is opened.
 */
package com.lanmenex.smartlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.galsania.net.NetEntity;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.DevicesControlWebActivity;
import com.lanmenex.smartlife.activity.DevicesListActivity;
import com.lanmenex.smartlife.activity.DevicesOffLineActivity;
import com.lanmenex.smartlife.activity.FamilyRoomMangagerActivity;
import com.lanmenex.smartlife.activity.ScanActivity;
import com.lanmenex.smartlife.adapter.DevicesListAdapter;
import com.lanmenex.smartlife.adapter.FamilyDataAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseFragment;
import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.HomeInfoBean;
import com.lanmenex.smartlife.bean.RoomInfoBean;
import com.lanmenex.smartlife.camera.activity.LiveActivity;
import com.lanmenex.smartlife.camera.activity.NVRInfoActivity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.LinkCtrl;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.BackgroundThread;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.universallist.bean.RequestParam;
import com.lanmenex.smartlife.widget.universallist.view.UniversalRVWithPullToRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as the listener for its own clicks, tab changes, pushed messages, link results and grid
 * item clicks, so each of those callbacks arrives at a method of this class.
 */
public class DevicesListFragment extends BaseFragment implements View.OnClickListener, NotifyService.OnNotifyListener, TabLayout.OnTabSelectedListener, ValueCallBack<LinkInfo>, DevicesListAdapter.OnItemClickListener {

    @BindView(R.id.txt_nickname)
    TextView txtNickName;
    @BindView(R.id.txt_add_devices)
    RelativeLayout txtAddPop;
    @BindView(R.id.img_add_room)
    ImageView imgAdd;
    @BindView(R.id.txt_devices_number)
    TextView txtMumber;
    @BindView(R.id.txt_devices)
    TextView txtDevices;
    @BindView(R.id.btn_add_device)
    TextView txtAddDevices;

    @BindView(R.id.recycle_view)
    UniversalRVWithPullToRefresh mRecycleView;
    @BindView(R.id.tab)
    TabLayout tabLayout;

    @BindView(R.id.rlt_tips_null)
    RelativeLayout rltLayout;  //提示控件

    /**
     * Replaced by each successful home-list reply. The family popup lists these homes, and a row's
     * position indexes into this list.
     */
    private List<HomeInfoBean> homeInfoBeans = new ArrayList<>();  //家庭列表

    private RequestParam mRequestParam;
    private DevicesListAdapter mDevicesListAdapter;

    /**
     * Holds the devices for the selected tab. onItemClick indexes it by grid position, so it has
     * to stay in the same order as the adapter. It is cleared on page 1 and extended by each page
     * that follows.
     */
    private List<DeviceInfo> myDeviceInfos = new ArrayList<>();
    private List<RoomInfoBean> myRoomInfoList = new ArrayList<>();
    /**
     * Holds only the most recent page of devices returned by the list request.
     */
    private List<DeviceInfo> switchInfos = new ArrayList<>();

    /**
     * Holds the last successful room-list reply. myRoomInfoList holds a copy, and tab i (for i of
     * 1 or more) corresponds to myRoomInfoList.get(i - 1).
     */
    private List<RoomInfoBean> roomInfoList;
    private PopupWindow popupWindow;

    /**
     * The labels are resolved from the application context when the fragment is constructed. Index
     * i is paired with listPic[i] to build one popup row.
     */
    private String[] listContent = {
            ProjectContext.appContext.getResources().getString(R.string.add_devices),
            ProjectContext.appContext.getResources().getString(R.string.scan)
    };
    private int[] listPic = {R.mipmap.home_add_device_icon, R.mipmap.home_scan_icon};

    /**
     * Holds device ids whose link succeeded, and LinkFailList holds those whose link failed.
     * success and fail keep an id in at most one of the two lists, and a device that goes offline
     * is removed from both.
     */
    private ArrayList<String> LinkSuccessList = new ArrayList<>();
    private ArrayList<String> LinkFailList = new ArrayList<>();
    /**
     * Reused for every NVR launch and refilled with sixteen 1s just before the intent is built.
     */
    private ArrayList<Integer> selectedList = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. success and fail post through it to reach the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * The bundle is empty, because the fragment reads all of its state from shared preferences and
     * network replies.
     */
    public static DevicesListFragment newInstance() {
        Bundle bundle = new Bundle();
        DevicesListFragment homeFragment = new DevicesListFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected void init() {
        super.init();
        // These listeners route to onClick, and the tab listener is what turns a tab selection
        // into a getDevicesList call.
        txtAddPop.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        txtAddDevices.setOnClickListener(this);
        txtNickName.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        mRecycleView.setISFirstDeal(false);
        mRecycleView.isCustomData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        String fragmentName = showFragmentName();
        // The list loads only when the first added, non-hidden fragment in the same manager is
        // this class. If another page is in front, nothing is requested.
        if (!StringUtils.isEmpty(fragmentName)) {
            if (fragmentName.equals("com.lanmenex.smartlife.fragment.DevicesListFragment")) {
                getHomeList();
            }
        }
    }

    /**
     * Shown through its tab (HomeAllFragment's device tab) while resumed, the list loads as on a
     * resume; shown before its resume, onResume loads it, so it is not loaded twice.
     */
    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        if (isResumed()) {
            getHomeList();
        }
    }

    //判断当前显示的是哪个碎片
    public String showFragmentName() {
        // The first fragment in the manager's list that is non-null, added and not hidden wins,
        // and null is returned if none qualifies. onResume compares the result with this class's
        // fully qualified name.
        String name = null;
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (int j = 0; j < fragments.size(); j++) {
            Fragment fragment = fragments.get(j);
            if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            name = fragment.getClass().getName();
            break;
        }
        return name;
    }

    /**
     * Shows a loading dialog, which is dismissed when the reply arrives, whether it succeeded or
     * failed. Room and count requests run only after a successful reply.
     */
    private void getHomeList() {
        DialogUtils.getInstance().showLoading(getActivity());
        NetCtrl.getInstance().getHomeList(TAG, o -> NetCtrl.getInstance().commonNetResult(o, operationResultType -> {
            DialogUtils.getInstance().disMissDialog();
            if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                homeInfoBeans = ResultUtils.getListBeanFromResult(o.getResultMap(), "data", HomeInfoBean.class);
                if (homeInfoBeans.size() > 0) {
                    // With no stored home, or a stored home no longer returned, the first home is
                    // chosen and its devices are loaded. Otherwise only the label and ownership of
                    // the stored home are refreshed, and the device list is loaded later by tab
                    // selection.
                    if (!HomeInfoBean.contains(homeInfoBeans, BaseContext.sharedPreferUtils.getString("home_id"))) {
                        BaseContext.sharedPreferUtils.putString("home_id", "");
                    }
                    if (TextUtils.isEmpty(BaseContext.sharedPreferUtils.getString("home_id"))) {
                        txtNickName.setText(homeInfoBeans.get(0).home_name);
                        BaseContext.sharedPreferUtils.putString("home_id", homeInfoBeans.get(0).home_id + "");
                        BaseContext.sharedPreferUtils.putBoolean("home_own", homeInfoBeans.get(0).own == 1);
                        // The add-devices button is shown only when own is 1 for the chosen home,
                        // and this mirrors the "home_own" flag stored on the line above.
                        viewHolder.setVisible(R.id.txt_add_devices, homeInfoBeans.get(0).own == 1 ? true : false);
                        myDeviceInfos.clear();
                        if (isAdded()) {
                            getDevicesList(homeInfoBeans.get(0).home_id + "", "");
                        }
                    } else {
                        for (int i = 0; i < homeInfoBeans.size(); i++) {
                            // The stored id is among the returned homes here, so parseInt succeeds.
                            if (Integer.parseInt(BaseContext.sharedPreferUtils.getString("home_id")) == homeInfoBeans.get(i).home_id) {
                                txtNickName.setText(homeInfoBeans.get(i).home_name);
                                BaseContext.sharedPreferUtils.putString("home_id", homeInfoBeans.get(i).home_id + "");
                                BaseContext.sharedPreferUtils.putBoolean("home_own", homeInfoBeans.get(i).own == 1);
                                viewHolder.setVisible(R.id.txt_add_devices, homeInfoBeans.get(i).own == 1 ? true : false);
                            }
                        }
                    }
                }
                // Runs after any successful reply, even an empty one. With no homes the stored id
                // is left unchanged, and getListRoom returns early only when that id is empty.
                getHomeDevices();
                getListRoom();
            } else {
                UIUtils.showToast(operationResultType.getMessage());
            }
        }));
    }

    /**
     * Each call builds a new RequestParam and a new adapter and hands both to the pull-to-refresh
     * view. Pages are requested with the "page" key and read from the "data" list of each reply.
     * room_id is "" for the all-devices tab.
     */
    private void getDevicesList(String home_id, String room_id) {
        DialogUtils.getInstance().showLoading(getActivity());
        mRequestParam = new RequestParam();
        mRequestParam.setUrl(NetCtrl.getInstance().GET_DEVICES_LIST);

        mRequestParam.setParam(NetCtrl.getInstance().getCameraList(home_id, room_id));
        mRequestParam.setListKeys("data");
        mRequestParam.setTaskId(TAG);
        mRequestParam.setCanLoadMore(true);
        mRequestParam.setPageKey("page");

        mDevicesListAdapter = new DevicesListAdapter(getActivity());
        mDevicesListAdapter.setItemClickListener(this);
        // Runs for every page the view loads, including pages loaded later by pulling to load
        // more.
        mRequestParam.setOnNetReturnListeners(o -> {
            NetCtrl.getInstance().commonNetResult(o, operationResultType -> {
                if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                    switchInfos = ResultUtils.getListBeanFromResult(o.getResultMap(), "data", DeviceInfo.class);
                    // A page of 1 to 19 devices is taken as the last page. An empty page, or one
                    // with 20 or more devices, leaves load-more on. For example, 12 devices turn
                    // it off and 20 keep it on.
                    if (switchInfos.size() > 0 && switchInfos.size() < 20) {
                        mRequestParam.setCanLoadMore(false);
                    } else {
                        mRequestParam.setCanLoadMore(true);
                    }
                    if (switchInfos.size() > 0) {
                        rltLayout.setVisibility(View.INVISIBLE);
                        // On page 1 the adapter and myDeviceInfos are emptied first, so a refresh
                        // or a tab change replaces the rows instead of appending to them.
                        if (mRecycleView.getPage() == 1) {
                            mDevicesListAdapter.clear();
                            myDeviceInfos.clear();
                        }
                        // The status query is sent before the devices are added to the lists. Its
                        // reply arrives later as command 300009 in onMessage and updates
                        // the loaded devices through changeSmartStatus.
                        getDeviceState(switchInfos);
                        myDeviceInfos.addAll(switchInfos);
                        mDevicesListAdapter.addAll(switchInfos);
                        // The loading dialog stays up for 2000 ms after the rows are added, and
                        // the grid is made visible only then. This gives the status reply time to
                        // arrive before the grid appears.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.getInstance().disMissDialog();
                                mRecycleView.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                    } else {
                        DialogUtils.getInstance().disMissDialog();
                        // An empty page hides the grid and shows the empty-state tips only when
                        // the adapter holds no rows at all. An empty later page therefore leaves
                        // the rows already loaded on screen.
                        int count = mDevicesListAdapter.getAllData().size();
                        if (count == 0) {
                            rltLayout.setVisibility(View.VISIBLE);
                            mRecycleView.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Pushed device messages reach onMessage only after a successful list reply
                    // has registered this listener. onPause removes it again.
                    BaseContext.baseContext.addNotifyListener(this);
                } else {
                    DialogUtils.getInstance().disMissDialog();
                    UIUtils.showToast(operationResultType.getMessage());
                }
            });
        });
        mRecycleView.loadData(mRequestParam, mDevicesListAdapter, new GridLayoutManager(getActivity(), 2));
    }

    /**
     * Requests the counts for the stored home and fills the two count labels. Nothing changes on
     * failure.
     */
    private void getHomeDevices() {
        String home_id = BaseContext.sharedPreferUtils.getString("home_id");
        NetCtrl.getInstance().getHomeDevices(TAG, home_id, o -> NetCtrl.getInstance().commonNetResult(o, operationResultType -> {
            if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                String deviceCount = ResultUtils.getStringFromResult(o.getResultMap(), "device_count");
                String sceneCount = ResultUtils.getStringFromResult(o.getResultMap(), "scene_count");
                String shareCount = ResultUtils.getStringFromResult(o.getResultMap(), "share_count");
                try {
                    // The shown device count is device_count plus share_count, so "3" and "2" show
                    // "5". If either value does not parse, the exception is caught and the raw
                    // device_count text is shown.
                    int intDeviceCount = Integer.valueOf(deviceCount).intValue() + Integer.valueOf(shareCount).intValue();
                    deviceCount = intDeviceCount + "";

                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtDevices.setText(deviceCount);
                txtMumber.setText(sceneCount);
            }
        }));
    }

    private void getListRoom() {
        myRoomInfoList.clear();
        // The home id is parsed before the request, so a non-numeric stored id throws here.
        // With no stored home, no rooms are requested.
        if (TextUtils.isEmpty(BaseContext.sharedPreferUtils.getString("home_id"))) {
            return;
        }
        int home_id = Integer.parseInt(BaseContext.sharedPreferUtils.getString("home_id"));
        NetCtrl.getInstance().getRoomList(TAG, home_id, o -> NetCtrl.getInstance().commonNetResult(o, operationResultType -> {
            if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                // Tabs are rebuilt only on success. On failure the old tabs stay and a toast shows
                // the message.
                roomInfoList = ResultUtils.getListBeanFromResult(o.getResultMap(), "data", RoomInfoBean.class);
                myRoomInfoList.clear();
                myRoomInfoList.addAll(roomInfoList);
                // Tab 0 is a synthetic "all devices" entry. Its RoomInfoBean is used only for the
                // label, which stays unset if the fragment is no longer added.
                tabLayout.removeAllTabs();
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                RoomInfoBean roomInfoBean = new RoomInfoBean();
                if (isAdded()) {
                    roomInfoBean.setRoom_name(getResources().getString(R.string.all_devices));
                }
                tabLayout.addTab(tabLayout.newTab().setText(roomInfoBean.getRoom_name()), 0);
                for (RoomInfoBean roomInfoBean1 : myRoomInfoList) {
                    tabLayout.addTab(tabLayout.newTab().setText(roomInfoBean1.getRoom_name()));
                }
                // The all-devices tab ends up selected, so onTabSelected at position 0 loads the
                // whole home's devices. This is the path by which getHomeList's stored-home branch
                // fills the grid.
                tabLayout.getTabAt(0).select();
            } else {
                UIUtils.showToast(operationResultType.getMessage());
            }
        }));
    }

    /**
     * Sends one command 300009 message that asks for the online status of every given device. The
     * reply is handled in onMessage.
     */
    private void getDeviceState(List<DeviceInfo> deviceInfos) {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // The message id is the millisecond timestamp followed by a five-digit random number in
        // 10000..99999. For example, a timestamp of 1000 with a random draw of 0.5 gives (0.5 * 9
        // + 1) * 10000 = 55000, so the id is "100055000".
        String msg_ids = "" + timeInMillis + ((int) ((Math.random() * 9 + 1) * 10000));
        String tamps = timeInMillis + "";
        JsonObject jsonObject9 = new JsonObject();
        jsonObject9.addProperty("msg_id", msg_ids);
        jsonObject9.addProperty("command", 300009);
        jsonObject9.addProperty("timestamp", tamps);

        JsonArray allDps2 = new JsonArray();
        // For classify ids 26, 50 and 62 the device entry carries no dp_status. For every other
        // device, dp_status is ["power_switch"].
        for (int i = 0; i < deviceInfos.size(); i++) {
            JsonObject jsonObject3 = new JsonObject();
            jsonObject3.addProperty("device_id", deviceInfos.get(i).getDevice_id());
            jsonObject3.addProperty("status", "online_status");
            JsonArray jsonArray = new JsonArray();
            if (deviceInfos.get(i).getClassify_id() == 26 || deviceInfos.get(i).getClassify_id() == 50 || deviceInfos.get(i).getClassify_id() == 62) {
                if (deviceInfos.get(i).getClassify_id() == 26) {
                    jsonArray.add("device_sleep");
                }
            } else {
                jsonArray.add("power_switch");
                jsonObject3.add("dp_status", jsonArray);
            }
            allDps2.add(jsonObject3);
        }
        jsonObject9.add("data", allDps2);

        Logger.e("请求数据 ：" + jsonObject9.toString());

        // Both the status query and device control publish to "data_from_app/<userId>_47" through
        // MediaControl.
        String topic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(topic, jsonObject9.toString());
    }

    /**
     * EXECTEBUT clicks toggle power by message. Any other click opens a screen chosen by classify
     * id: live view for 26 and 50, the NVR screen for 62, and otherwise the web control page or
     * the offline page.
     */
    @Override
    public void onItemClick(View view, DevicesListAdapter.ViewName viewName, int position) {
        if (DevicesListAdapter.ViewName.EXECTEBUT == viewName) {
            // Control is refused while the device reports online "0" or no online value.
            if (TextUtils.isEmpty(myDeviceInfos.get(position).getOnline()) || myDeviceInfos.get(position).getOnline().equals("0")) {
                CustomToast.toast(getString(R.string.device_online_tips));
                return;
            }
            // Builds a command 300013 message for the clicked device. The reply arrives in
            // onMessage, and a code of "-1" there produces a failure toast.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            String msg_ids = "" + timeInMillis + ((int) ((Math.random() * 9 + 1) * 10000));  //消息ID
            String tamps = timeInMillis + "";  //时间戳

            JsonObject jsonObject13 = new JsonObject();
            jsonObject13.addProperty("msg_id", msg_ids);
            jsonObject13.addProperty("command", 300013);
            jsonObject13.addProperty("device_id", myDeviceInfos.get(position).getDevice_id());
            jsonObject13.addProperty("timestamp", tamps);

            JsonObject dataJson = new JsonObject();

            // The stored power_switch is inverted: "1" sends 0, and any other non-empty value
            // sends 1. With no stored value, data is sent as an empty object. The stored value
            // itself is not changed here but waits for a 300014 push.
            if (!StringUtils.isEmpty(myDeviceInfos.get(position).getPower_switch())) {
                if (myDeviceInfos.get(position).getPower_switch().equals("1")) {
                    dataJson.addProperty("power_switch", 0);
                } else {
                    dataJson.addProperty("power_switch", 1);
                }
            }

            jsonObject13.add("data", dataJson);
            Logger.e("请求数据 ：" + jsonObject13.toString());
            String topic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
            MediaControl.getInstance().sendMessageToTopic(topic, jsonObject13.toString());
        } else {
            DeviceInfo deviceInfo = myDeviceInfos.get(position);
            Intent intent;
            if (26 == deviceInfo.getClassify_id() || 50 == deviceInfo.getClassify_id()) {
                intent = new Intent(getActivity(), LiveActivity.class);
                // The loop runs once per linked id, and every pass writes the same extra, so
                // LINK_SUCCESS reflects whether this device's id is in LinkSuccessList. When that
                // list is empty, no LINK_SUCCESS extra is added.
                for (int i = 0; i < LinkSuccessList.size(); i++) {
                    //打洞成功ID 包含当前ID
                    if (LinkSuccessList.contains(deviceInfo.getDevice_id())) {
                        intent.putExtra("LINK_SUCCESS", true);
                    } else {
                        intent.putExtra("LINK_SUCCESS", false);
                    }
                }
                intent.putExtra("intent_data", deviceInfo);
                startActivity(intent);
            } else if (62 == deviceInfo.getClassify_id()) {
                intent = new Intent(getActivity(), NVRInfoActivity.class);
                for (int i = 0; i < LinkSuccessList.size(); i++) {
                    //打洞成功ID 包含当前ID
                    if (LinkSuccessList.contains(deviceInfo.getDevice_id())) {
                        intent.putExtra("LINK_SUCCESS", true);
                    } else {
                        intent.putExtra("LINK_SUCCESS", false);
                    }
                }

                // The NVR screen receives a 16-entry CHANNEL list with every entry set to 1.
                selectedList.clear();
                for (int i = 0; i < 16; i++) {
                    selectedList.add(1);
                }

                intent.putIntegerArrayListExtra("CHANNEL", selectedList);
                intent.putExtra("intent_data", deviceInfo);
                startActivity(intent);
            } else {
                // Devices without a template URL open DevicesOffLineActivity with no extras. The
                // others pass the DeviceInfo to the web control screen.
                if (TextUtils.isEmpty(deviceInfo.getTemplate_url())) {
                    startActivity(new Intent(getActivity(), DevicesOffLineActivity.class));
                } else {
                    intent = new Intent(getActivity(), DevicesControlWebActivity.class);
                    intent.putExtra("intent_data", deviceInfo);
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The plus button opens the add/scan popup, and the nickname opens the home switcher.
        switch (v.getId()) {
            case R.id.btn_add_device:
                startActivity(new Intent(this.getActivity(), DevicesListActivity.class));
                break;
            case R.id.txt_add_devices:
                showPopWindow();
                break;
            case R.id.txt_nickname:
                initFamilydata();
                break;
            case R.id.img_add_room:
                // Nothing opens while no "home_id" is stored, or for a stored id of 0.
                if (!TextUtils.isEmpty(BaseContext.sharedPreferUtils.getString("home_id")) && Integer.parseInt(BaseContext.sharedPreferUtils.getString("home_id")) != 0) {
                    Intent intent = new Intent(this.getActivity(), FamilyRoomMangagerActivity.class);
                    intent.putExtra("home_id",BaseContext.sharedPreferUtils.getString("home_id"));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Adds nothing to SimpleAdapter. It binds each row's "listPic" resource and "listContent" text
     * to the row's image and text views.
     */
    private static class HomeAdapterPop extends SimpleAdapter {
        private HomeAdapterPop(Context context, List<? extends Map<String, ?>> homeInfoBeans, int layout, String[] from, int[] viewId) {
            super(context, homeInfoBeans, layout, from, viewId);
        }
    }

    /**
     * Each call creates a new PopupWindow, stores it in popupWindow and anchors it below the add
     * button. The row listener dismisses whichever popup that field holds at the time of the
     * click.
     */
    private void showPopWindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_window_item, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable set together with outside-touchable lets a touch outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(txtAddPop, 0, 0);
        List<Map<String, Object>> listitem = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < listContent.length; i++) {
            Map<String, Object> showitem = new HashMap<String, Object>();
            showitem.put("listPic", listPic[i]);
            showitem.put("listContent", listContent[i]);
            listitem.add(showitem);
        }
        HomeAdapterPop adapter = new HomeAdapterPop(getContext(),
                listitem,
                R.layout.layout_window,
                new String[]{"listPic", "listContent"},
                new int[]{R.id.home_item_img, R.id.txt_item_pop});

        ListView listContent = contentView.findViewById(R.id.list);
        listContent.setAdapter(adapter);
        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Row 0 opens the device adding screen and row 1 the scanner. Both check
                // getActivity() first, because the fragment may have been detached while the popup
                // was open.
                switch (position) {
                    case 0:
                        popupWindow.dismiss();
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), DevicesListActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        popupWindow.dismiss();
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ScanActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        popupWindow.dismiss();
                        break;
                    case 2:
                        break;
                }
            }
        });
    }

    private void initFamilydata() {
        // With no stored home the list is not shown, as FamilyDataAdapter parses the stored id.
        if (TextUtils.isEmpty(BaseContext.sharedPreferUtils.getString("home_id"))) {
            return;
        }
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_title_list, null);
        // Shows a full-width list of homeInfoBeans below the nickname, with the stored home marked
        // as current.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(txtNickName, 0, 0);
        ListView fListView = contentView.findViewById(R.id.list);

        FamilyDataAdapter familyDataAdapter = new FamilyDataAdapter(homeInfoBeans);

        fListView.setAdapter(familyDataAdapter);
        // The current item is keyed by home id, not by row position, and the same id is passed
        // again when a row is chosen.
        familyDataAdapter.setCurrentItem(Integer.parseInt(BaseContext.sharedPreferUtils.getString("home_id")));
        fListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rows with a home id of 0 are ignored. Choosing any other home stores its id and
                // ownership, updates the title and add button, reloads the rooms (whose tab
                // selection reloads the devices) and reloads the counts.
                if (homeInfoBeans.get(position).getHome_id() != 0) {
                    familyDataAdapter.setCurrentItem(homeInfoBeans.get(position).getHome_id());
                    txtNickName.setText(homeInfoBeans.get(position).home_name);
                    familyDataAdapter.notifyDataSetChanged();
                    BaseContext.sharedPreferUtils.putString("home_id", homeInfoBeans.get(position).home_id + "");
                    BaseContext.sharedPreferUtils.putBoolean("home_own", homeInfoBeans.get(position).own == 1);
                    viewHolder.setVisible(R.id.txt_add_devices, homeInfoBeans.get(position).own == 1 ? true : false);
                    getListRoom();
                    getHomeDevices();
                    popupWindow.dismiss();

                    // Broadcasts a "Home_Refesh" entity carrying the chosen home's name, so other
                    // receivers can follow the switch.
                    NetEntity netEntity = new NetEntity();
                    netEntity.setTaskId("Home_Refesh");
                    netEntity.setResultString(homeInfoBeans.get(position).home_name);
                    BaseContext.baseContext.sendBroadcast(netEntity);
                }
            }
        });
    }

    @Override
    public void onMessage(String json) {
        Logger.e("DeviceFragment收到设备的推送消息: " + json);
        // Null or empty payloads are dropped. Only a JSONException is caught, and commands other
        // than the four below are ignored.
        if (StringUtils.isEmpty(json)) return;
        try {
            Map<String, Object> resultMap = JsonUtils.jsonToMap(json);
            int command = (int) ResultUtils.getFromResult(resultMap, "command");
            switch (command) {
                //上下线
                case 300007:
                    // For command 300007, device_id is read from the top level while online_status
                    // comes from the nested "data" map.
                    Map<String, Object> map = ResultUtils.getMapFromResult(resultMap, "data");
                    String onlineStatus = ResultUtils.getStringFromResult(map, "online_status");
                    String devId = ResultUtils.getStringFromResult(resultMap, "device_id");
                    changeSmartStatus(devId, "", onlineStatus, "");
                    // When a device comes online, each stored device with that id and classify id
                    // 26 or 62 is linked. For other entries the status update is repeated. Offline
                    // "0" and status "3" both drop the id from the link lists, so the device is
                    // linked again when it next comes online.
                    if (devId != null && onlineStatus != null && onlineStatus.equals("1")) {
                        for (int i = 0; i < myDeviceInfos.size(); i++) {
                            if (myDeviceInfos.get(i).getDevice_id().equals(devId)
                                    && (myDeviceInfos.get(i).getClassify_id() == 26 || myDeviceInfos.get(i).getClassify_id() == 62)) {
                                Logger.e("设备上线了去预打洞！");
                                LinkDevice(myDeviceInfos.get(i));
                            } else {
                                changeSmartStatus(devId, "", onlineStatus, "");
                            }
                        }
                    } else if (devId != null && onlineStatus != null && onlineStatus.equals("0")) {
                        removeDeviceId(devId);  //如果设备不在线把打洞成功的本地储存集合去掉，下次上线继续验证 验证一次
                    } else if (devId != null && onlineStatus != null && onlineStatus.equals("3")) {
                        removeDeviceId(devId);
                    }
                    break;
                //批量查询状态
                case 300009:
                    // Each entry of the status reply updates one device. power_switch is applied
                    // when present, and device_sleep is applied otherwise. After the loop, the
                    // whole list is passed to linkDevice.
                    ArrayList<Map<String, Object>> deviceDps = ResultUtils.getListFromResult(resultMap, "data");
                    if (deviceDps != null && deviceDps.size() > 0) {
                        for (int i = 0; i < deviceDps.size(); i++) {
                            String device_id = ResultUtils.getStringFromResult((Map<String, Object>) deviceDps.get(i), "device_id");
                            String online_status = ResultUtils.getStringFromResult((Map<String, Object>) deviceDps.get(i), "online_status");
                            String power_switch = ResultUtils.getStringFromResult((Map<String, Object>) deviceDps.get(i), "power_switch");
                            String device_sleep = ResultUtils.getStringFromResult((Map<String, Object>) deviceDps.get(i), "device_sleep");
                            if (!StringUtils.isEmpty(power_switch)) {
                                changeSmartStatus(device_id, power_switch, online_status, "");
                            } else {
                                changeSmartStatus(device_id, "", online_status, device_sleep);
                            }
                        }
                    }
                    //查询状态后预打洞
                    linkDevice(myDeviceInfos);
                    break;
                // DEVICE_CONTROL_300013
                case 300013:
                    // A code of "-1" on a control reply shows a failure toast, and any other code
                    // is silent.
                    String resultStatus = ResultUtils.getStringFromResult(resultMap, "code");
                    if (resultStatus.equals("-1")) {
                        CustomToast.toast(getString(R.string.operation_failure));
                    }
                    break;
                // DEVICE_STATE_CHANGE_300014
                case 300014:
                    // Command 300014 carries a state change. Only a non-empty power_switch is
                    // applied, and the online and sleep values are left as they are.
                    String device_id = (String) resultMap.get("device_id");
                    Map<String, Object> dpdata = ResultUtils.getMapFromResult(resultMap, "data");
                    String power_switch = ResultUtils.getStringFromResult(dpdata, "power_switch");
                    if (!StringUtils.isEmpty(power_switch)) {
                        changeSmartStatus(device_id, power_switch, "", "");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预打洞
     */
    private void linkDevice(List<DeviceInfo> deviceInfos) {
        // Null or empty input returns without posting any work.
        if (deviceInfos == null || deviceInfos.isEmpty()) {
            return;
        }
        // The devices and linked ids are copied on the calling thread, so the background loop
        // reads snapshots. Changes to the fields made later do not affect a run in progress.
        List<DeviceInfo> devices = new ArrayList<>(deviceInfos);
        List<String> linkedIds = new ArrayList<>(LinkSuccessList);
        BackgroundThread.post(() -> {
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfo deviceInfo = devices.get(i);
                // Only devices whose online value is "1" and whose classify id is 26 or 62 are
                // linked, and ids already in the success snapshot are skipped. The empty-snapshot
                // branch behaves the same as the contains check.
                if (!StringUtils.isEmpty(deviceInfo.getOnline()) && deviceInfo.getOnline().equals("1") &&
                        (deviceInfo.getClassify_id() == 26 || deviceInfo.getClassify_id() == 62)) {
                    if (linkedIds.size() == 0) {
                        LinkDevice(deviceInfo);
                        Logger.e("当前设备没有打洞过,开始去打洞" + deviceInfo.getDevice_id());
                    } else {
                        if (!linkedIds.contains(deviceInfo.getDevice_id())) {  //成功集合里如果不包含当前ID，去打洞
                            Logger.e("当前设备不在打洞成功集合里" + deviceInfo.getDevice_id());
                            LinkDevice(deviceInfo);
                        }
                    }
                }
            }
        });
    }

    private void LinkDevice(DeviceInfo deviceInfo) {
        // The link uses "app/<userId>_47" as the app topic and "dev/<deviceId>" as the device
        // topic. Because this fragment is passed as the callback, results arrive in success and
        // fail.
        String appTopic = "app/" + UserCtrl.getInstance().getUserId() + "_47";
        String dev_Topic = "dev/" + deviceInfo.getDevice_id();
        LinkCtrl.getInstance().linkDevice(deviceInfo.getDevice_id(), appTopic, dev_Topic, this);
    }

    /**
     * Updates every stored device with a matching id. An empty or null argument leaves that field
     * unchanged, so callers pass "" for the values they do not have. myDeviceInfos and the adapter
     * were both filled from the same switchInfos list, and the adapter is then refreshed from its
     * own data.
     */
    private void changeSmartStatus(String deviceId, String power_switch, String onlineStatus, String device_sleep) {
        for (DeviceInfo plug : myDeviceInfos) {
            if (plug.getDevice_id().equals(deviceId)) {
                if (!TextUtils.isEmpty(onlineStatus)) {
                    plug.setOnline(onlineStatus);
                }
                if (!TextUtils.isEmpty(power_switch)) {
                    plug.setPower_switch(power_switch);
                }
                if (!TextUtils.isEmpty(device_sleep)) {
                    plug.setDevice_sleep(device_sleep);
                }
            }
        }
        if (mDevicesListAdapter != null) {
            mDevicesListAdapter.setDataList(mDevicesListAdapter.getAllData());
            mDevicesListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the id from both link lists, so the next time the device comes online it is linked
     * again.
     */
    private void removeDeviceId(String devID) {
        for (int i = 0; i < LinkSuccessList.size(); i++) {
            if (LinkSuccessList.get(i).equals(devID)) {
                LinkSuccessList.remove(devID);
            }
        }
        for (int i = 0; i < LinkFailList.size(); i++) {
            if (LinkFailList.get(i).equals(devID)) {
                LinkFailList.remove(devID);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 loads the whole home with room_id "". Position i loads myRoomInfoList.get(i -
        // 1). Nothing is requested while the fragment is hidden or detached, although
        // myDeviceInfos is still cleared.
        int position = tab.getPosition();
        RoomInfoBean roomInfoBean;
        if (position == 0) {
            myDeviceInfos.clear();
            if (!isHidden() && isAdded()) {
                getDevicesList(BaseContext.sharedPreferUtils.getString("home_id"), "");
            }
        } else if (myRoomInfoList != null && myRoomInfoList.size() > 0) {
            roomInfoBean = myRoomInfoList.get(position - 1);
            if (!TextUtils.isEmpty(String.valueOf(roomInfoBean.getRoom_id()))) {
                myDeviceInfos.clear();
                if (!isHidden() && isAdded()) {
                    getDevicesList(BaseContext.sharedPreferUtils.getString("home_id"), String.valueOf(roomInfoBean.getRoom_id()));
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // Link results arrive on the library's threads; the lists are changed on the main thread,
    // where they are read.
    @Override
    public void success(LinkInfo linkInfo) {
        // A call from any other thread is re-posted to mHandler and handled again on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> success(linkInfo));
            return;
        }
        Logger.e("预打洞成功  " + linkInfo.getDeviceId());
        String devId = linkInfo.getDeviceId();  //需要注意区分打洞成功失败得到设备ID

        // Duplicate success reports are ignored. A new id is added to the success list and removed
        // from the fail list.
        if (LinkSuccessList.contains(devId)) {
            return;
        } else {
            LinkSuccessList.add(devId);  //打洞成功添加进集合
            Logger.e("打洞成功的数量=  " + LinkSuccessList.size());
        }
        for (int i = 0; i < LinkFailList.size(); i++) {
            if (LinkFailList.get(i).equals(devId)) {
                LinkFailList.remove(devId);
            }
        }
    }

    @Override
    public void fail(long errCode, String deviceId) {
        // Like success, this re-posts itself to the main thread. A new failed id is added to the
        // fail list and removed from the success list.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> fail(errCode, deviceId));
            return;
        }
        Logger.e(errCode + "预打洞失败  " + deviceId);

        String devId = deviceId; //需要注意区分打洞成功失败得到设备ID

        if (LinkFailList.contains(devId)) {
            return;
        } else {
            LinkFailList.add(devId);  //打洞失败添加进集合
            Logger.e("打洞失败的数量=  " + LinkFailList.size());
        }
        for (int i = 0; i < LinkSuccessList.size(); i++) {
            if (LinkSuccessList.get(i).equals(devId)) {
                LinkSuccessList.remove(devId);
            }
        }
    }

    @Override
    public void onDateReceiver(NetEntity netEntity) {
        super.onDateReceiver(netEntity);
        Logger.e("netEntity.getTaskId()********" + netEntity.getTaskId());
        // "Devices_Refesh" reloads the rooms, the counts and the all-devices list for the stored
        // home. It also updates the title when the entity carries a name.
        if ("Devices_Refesh".equals(netEntity.getTaskId())) {
            Logger.e("刷新设备列表********");
            if (!TextUtils.isEmpty(netEntity.getResultString())) {
                txtNickName.setText(netEntity.getResultString());
            }
            getListRoom();
            getHomeDevices();
            getDevicesList(BaseContext.sharedPreferUtils.getString("home_id"), "");
        } else if ("linkSuccess".equals(netEntity.getTaskId())) {
            //打洞信息
            String LinkDevId = netEntity.getResultString();
            // For "linkSuccess" entities, isCacheData decides whether the id counts as linked or
            // failed. Unlike success and fail, this does not remove the id from the other list.
            if (netEntity.isCacheData()) {
                if (!LinkSuccessList.contains(LinkDevId)) {
                    LinkSuccessList.add(LinkDevId);
                }
            } else {
                if (!LinkFailList.contains(LinkDevId)) {
                    LinkFailList.add(LinkDevId);
                }
            }
        } else if ("NetWorkStateSucc".equals(netEntity.getTaskId())) {
            // Calling onResume directly repeats the visibility check, so the home list reloads
            // only when this fragment is the one in front.
            onResume();
        } else if ("APP_Refesh".equals(netEntity.getTaskId())) {
            Logger.e("刷新首页数据********");
            getHomeList();
        }
    }

    @Override
    protected int layoutResId() {
        // Supplies the layout that the @BindView fields are bound to.
        return R.layout.frgment_devices_list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops pushed messages from reaching onMessage while the fragment is paused. Registration
        // resumes after the next successful device-list reply.
        BaseContext.baseContext.removeNotifyListener(this);
    }
}
