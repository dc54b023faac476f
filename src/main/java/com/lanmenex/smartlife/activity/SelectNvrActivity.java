/*
 * Lets the user pick one or more channels of an NVR device and returns them to the caller. onInit
 * reads the device, any channels chosen earlier and a live/playback flag from the intent.
 * getUiData then asks the server for the channel count of the device type, and addData builds one
 * expandable group with a single-entry checkbox map per channel. Child taps toggle flags in that
 * shared childList. The start button collects the zero-based indices marked true and sets them as
 * the activity result. The ValueCallBack methods record a link outcome and broadcast it with the
 * device id.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.net.ResultUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.SelectNvrAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.camera.activity.NVRInfoActivity;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectNvrActivity extends BaseMvpActivity implements ValueCallBack<LinkInfo> {
    @BindView(R.id.ex_listView)
    ExpandableListView mExListView;
    private SelectNvrAdapter mSelectnvradapter;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout rltBack;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    /**
     * Zero-based indices of the checked channels. It is rebuilt from scratch on every start tap
     * and passed back under "CHANNEL".
     */
    private ArrayList<Integer> selectedList = new ArrayList<>();
    /**
     * Zero-based indices chosen earlier, read from "SELECT_CHANNEL", and possibly null. setData
     * pre-ticks each channel whose index it contains, so a caller can pass a previous result
     * straight back in.
     */
    private ArrayList<Integer> mChannel;
    /**
     * Result code that setResult uses for both the live and the playback selection.
     */
    public static final int SELECTOR_CHANEL = 1000;
    /**
     * Starts from the "LINK_SUCCESS" extra and is then overwritten by success or fail.
     */
    public boolean mIsSuccess;
    public DeviceInfo deviceInfo;
    /**
     * Decides which activity class the result intent names on a start tap. It defaults to false,
     * the playback branch, when the extra is absent.
     */
    private boolean mIs_live;

    @Override
    protected IPresenter createPresenter() {
        // Returns null because this screen calls NetCtrl directly instead of going through a
        // presenter.
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_select_nvr;
    }

    @Override
    protected void onInit() {
        super.onInit();
        txtTitle.setText(getString(R.string.select_nvr_player));
        rltBack.setOnClickListener(this);
        mTvStart.setOnClickListener(this);
        // With no device in the intent, no channel data is requested and the list stays empty. A
        // start tap then finds no channel and asks for one.
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("intent_data");
        mChannel = getIntent().getIntegerArrayListExtra("SELECT_CHANNEL");
        mIs_live = getIntent().getBooleanExtra("IS_LIVE", false);
        if (mChannel != null && mChannel.size() > 0){
            for (int i = 0; i < mChannel.size(); i++) {
                // Only logs the pre-selected indices; setData is what actually uses them.
                Logger.e("已选过的通道 ："+String .valueOf(mChannel.get(i)));
            }
        }
        mIsSuccess = getIntent().getBooleanExtra("LINK_SUCCESS",false);
        if (deviceInfo!=null){
            getUiData(deviceInfo.getDevice_type());
        }
    }

    /**
     * Shows the loading indicator and requests the UI assembly data for the device type. The
     * callback goes through commonNetResult, which closes the indicator and reads "range_end" as
     * the channel count. An empty value, or a count of zero or less, builds nothing, so the list
     * stays empty. Example: a "range_end" of "16" leads to addData(16).
     */
    private void getUiData(String deviceType) {
        showLoading();
        NetCtrl.getInstance().getUiAssemblyData(TAG, deviceType, result -> {
            NetCtrl.getInstance().commonNetResult(result, op -> {
                closeLoading();
                String data = ResultUtils.getStringFromResult(result.getResultMap(), "range_end");
                if (!StringUtils.isEmpty(data)){
                    int channelNum = Integer.parseInt(data);
                    if (channelNum>0){
                        addData(channelNum);
                    }
                }
            });
        });
    }

    /**
     * Builds one group named after the device and one child list of single-entry maps, each
     * mapping a label to a checked flag. The click listener captures this same childList and
     * changes it in place, so the toggles and the start tap share one state.
     */
    private void addData(int channelNum) {
        ArrayList<String> defalutList = new ArrayList<>();
        defalutList.add(deviceInfo.getDevice_name());
        List<List<Map<String, Boolean>>> childList = new ArrayList<>();
        List<Map<String, Boolean>> child = new ArrayList<>();

        for (int i = 0; i < channelNum; i++) {
            Map<String, Boolean> map = new HashMap<>();
            // Indices 0 to 8 get the prefix ending in "0" so every label has two digits. For
            // example, i = 0 gives "通道01", i = 8 gives "通道09", and i = 9 takes the other branch
            // and gives "通道10".
            if (i<9){
                setData(i,map,"通道0");
            }else {
                setData(i,map,"通道");
            }
            child.add(map);
        }
        childList.add(child);


        // The adapter receives mChannel as well as the maps that setData has already pre-ticked.
        mSelectnvradapter = new SelectNvrAdapter(defalutList, childList, mChannel, SelectNvrActivity.this);
        mExListView.setAdapter(mSelectnvradapter);

        mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false keeps the default expand and collapse behaviour when a group is
                // tapped.
                return false;
            }
        });
        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // A child tap toggles its flag only while the adapter's mCheckbox_select is
                // checked; otherwise a toast prompts the user.
                if (mSelectnvradapter.mCheckbox_select.isChecked()){
                    // The label shown in the tapped child view serves as the map key, so it must
                    // match the text setData built. i1 is the child position inside group 0, which
                    // is the only group.
                    TextView tvText = view.findViewById(R.id.tv_groupName);
                    String text = tvText.getText().toString();
                    if ((Boolean) childList.get(0).get(i1).get(text)){
                        childList.get(0).get(i1).put(text,false);
                    }else {
                        childList.get(0).get(i1).put(text,true);
                    }
                    // Hands the changed list back to the adapter and redraws the list so the row
                    // shows its new flag.
                    mSelectnvradapter.setChildListData(childList);
                    mSelectnvradapter.notifyDataSetChanged();
                }else {
                    CustomToast.toast(getString(R.string.select_nvr_player));
                }
                return false;
            }
        });
    }

    /**
     * Puts exactly one entry in the map: the prefix plus the one-based channel number as the key.
     * The value is true when the zero-based index i is in mChannel. It is false otherwise,
     * including when mChannel is null or empty. Example: with mChannel [2], i = 2 gives "通道03"
     * mapped to true.
     */
    private void setData(int i, Map<String, Boolean> map, String tongdao) {
        Boolean addFlag = false;
        if (mChannel != null && mChannel.size() > 0) {
            if (mChannel.contains(i)) {
                map.put(tongdao+(i + 1), true);
            }else {
                map.put(tongdao+(i + 1), addFlag);
            }
        }else {
            map.put(tongdao+(i + 1), addFlag);

        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_start:
                selectedList.clear();
                // The adapter is null until the server replies. In that case the list counts as
                // empty and the tap ends in the toast below.
                List<List<Map<String, Boolean>>> list = mSelectnvradapter == null ? null : mSelectnvradapter.getChildList();
                if (list != null && list.size()>0){
                    List<Map<String, Boolean>> list1 = list.get(0);
                    for (int i = 0; i < list1.size(); i++) {
                        // Each map holds one entry, so each index is added at most once and the
                        // list comes out in ascending order. Example: ticking channels 1 and 3
                        // gives [0, 2].
                        for (Map.Entry<String, Boolean> entry : list1.get(i).entrySet()) {
                            String key = entry.getKey();
                            Boolean value = entry.getValue();
                            if (value){
                                selectedList.add(i);
                            }
                        }
                    }
                }

                if (selectedList != null && selectedList.size() > 0) {
                    // Both branches attach the same list under "CHANNEL" with the same result
                    // code; only the component class of the intent differs.
                    if (mIs_live){
                        Intent intent = new Intent(SelectNvrActivity.this, NVRInfoActivity.class);
                        intent.putIntegerArrayListExtra("CHANNEL", selectedList);
                        setResult(SELECTOR_CHANEL, intent);
                    } else {
                        Intent intent = new Intent(SelectNvrActivity.this, NvrCardPlayBackActivity.class);
                        intent.putIntegerArrayListExtra("CHANNEL", selectedList);
                        setResult(SELECTOR_CHANEL, intent);
                    }
                    finish();
                }else {
                    CustomToast.toast("请先选择播放通道");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void success(LinkInfo info) {
        Logger.e("打洞成功 "+info.getDeviceId());
        mIsSuccess = true;
        sendBroadCast(true);
    }

    @Override
    public void fail(long id, String message) {
        Logger.e(id+"打洞失败 "+ message);
        mIsSuccess = false;
        sendBroadCast(false);
    }

    /**
     * Broadcasts a NetEntity tagged "linkSuccess", with the device id as its result string and the
     * outcome as its cache data. It reads deviceInfo, so it expects the activity to have been
     * started with "intent_data".
     */
    private void sendBroadCast(boolean b) {
        NetEntity event = new NetEntity();
        event.setTaskId("linkSuccess");
        event.setResultString(deviceInfo.getDevice_id());
        event.setCacheData(b);
        BaseContext.baseContext.sendBroadcast(event);
    }
}
