/*
 * Shows a two-pane catalogue of device types and also scans for nearby Bluetooth LE devices.
 * onInit sets up the horizontal Bluetooth result list and then calls initViewDataLeft, which
 * fetches the type list into the left pane and loads the first type's devices into the right pane
 * through initViewRight. A tap on the left pane reloads the right pane for that type, and a tap on
 * the right pane opens ConfigGuideActvity with that device. The scan button starts a search whose
 * callbacks refill mDevices and toggle the scanning and result views.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.BleDeviceAdapter;
import com.lanmenex.smartlife.adapter.DevicesDetailAdapter;
import com.lanmenex.smartlife.adapter.MyDevicesTypeAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.bean.DevicesTypeBean;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.bluetooth.ClientManager;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicesListActivity extends BaseMvpActivity implements MyDevicesTypeAdapter.onClickListener, DevicesDetailAdapter.onDetailClickListener, View.OnClickListener {
    @BindView(R.id.my_rec_list)
    RecyclerView recyclerView;
    @BindView(R.id.rcy_type_details)
    RecyclerView rcyDetail;
    /**
     * Horizontal list of scan results, fed from mDevices by mAdapter.
     */
    @BindView(R.id.ble_list)
    RecyclerView ble_list;

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_no_data)
    TextView mTxtNoData;
    /**
     * Scanning indicator: onSearchStarted shows it and the stop or cancel callback hides it.
     */
    @BindView(R.id.ll_text)
    LinearLayout mllText;

    @BindView(R.id.tv_scan)
    TextView mTvScan;
    private static final String TAG = "DevicesListActivity";
    private MyDevicesTypeAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Left-pane type list, replaced on each successful type fetch; onItemClick reads ids from it
     * by position.
     */
    private List<DevicesTypeBean> mDatas; //定义一个list集合 用于存储返回解析数据的数据
    /**
     * Raw list from the latest successful right-pane reply, copied into myBeans.
     */
    private List<DevicesDetailBean> devicesDetailBeans = new ArrayList<>();//存放初始数据
    /**
     * The list instance handed to devicesDetailAdapter; it is cleared and refilled rather than
     * replaced, and onDetailItemClick reads from it by position.
     */
    private List<DevicesDetailBean> myBeans = new ArrayList<>();//后续数据
    private DevicesDetailAdapter devicesDetailAdapter;

    private BleDeviceAdapter mAdapter;
    /**
     * Scan results for the current search, cleared when a new search starts.
     */
    private List<SearchResult> mDevices;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ble_list.setLayoutManager(manager);
        mAdapter = new BleDeviceAdapter(this);
        ble_list.setAdapter(mAdapter);
        mDevices = new ArrayList<>();

        txtBack.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        txtTitle.setText(R.string.type_devices);
        // The left pane is loaded last, so the views bound above exist before the reply handler
        // uses them.
        initViewDataLeft();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @Title: initViewDataLeft
     * @Description: 左侧数据列表
     */
    private void initViewDataLeft() {
        showLoading();
        // The type list is fetched under TAG, and commonNetResult maps the reply to an
        // OperationResultType before the inner handler runs.
        NetCtrl.getInstance().getDevicesType(TAG, (NetEntity entity) -> {
            NetCtrl.getInstance().commonNetResult(entity, (Cfg.OperationResultType type) -> {
                closeLoading();
                if (type == Cfg.OperationResultType.SUCCESS) {
                    ResultUtils.getStringFromResult(entity.getResultMap(), "message");
                    mDatas = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", DevicesTypeBean.class);
                    // An empty type list leaves the right pane unloaded, because there is no first
                    // id to request.
                    if (mDatas.size() == 0) return;
                    // Loads the first type by default, e.g. types with ids 5 and 9 load the
                    // devices of type 5.
                    initViewRight(String.valueOf(mDatas.get(0).getId()));//初始化右侧的数据列表
                } else {
                    ToastUtils.showOneToast(type.getMessage());
                }
            });
            //这里进行自定义adapter的创建，传入的list集合中的数据，就代表了左侧的数据列表
            adapter = new MyDevicesTypeAdapter(mDatas);
            //需要注意的是，这里是普通的线性的recyclerview
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter.setOnClickListener(this);
            recyclerView.setAdapter(adapter);
        });
    }

    /**
     * @Title: initViewRight
     * @Description: 右侧数据列表
     */
    private void initViewRight(String devicesTypeId) {
        // The right pane uses the DialogUtils loading dialog rather than showLoading, and the
        // reply handler dismisses it on both paths.
        DialogUtils.getInstance().showLoading(this);
        NetCtrl.getInstance().getDevicesTypeList(TAG, devicesTypeId, entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
            DialogUtils.getInstance().disMissDialog();
            if (type == Cfg.OperationResultType.SUCCESS) {
                devicesDetailBeans = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", DevicesDetailBean.class);
                if (devicesDetailBeans.size() == 0) {
                    // The empty-state text is set only on success; the error path leaves it as it
                    // was.
                    mTxtNoData.setVisibility(View.VISIBLE);
                } else
                    mTxtNoData.setVisibility(View.GONE);
                myBeans.clear();
                myBeans.addAll(devicesDetailBeans);
                if (myBeans == null) return;
                devicesDetailAdapter = new DevicesDetailAdapter(myBeans, DevicesListActivity.this);
                // Devices are shown two per row.
                GridLayoutManager linearLayoutManager1 = new GridLayoutManager(this, 2);
                rcyDetail.setLayoutManager(linearLayoutManager1);
                rcyDetail.setAdapter(devicesDetailAdapter);
                devicesDetailAdapter.notifyDataSetChanged();
                // A fresh adapter is built for every reply, so the click listener has to be
                // attached again each time.
                devicesDetailAdapter.setOnClickListener(DevicesListActivity.this);
            } else {//error
                // On failure the grid is rebound to an emptied list, so the previous type's
                // devices are not left on screen under the newly selected type.
                myBeans.clear();
                devicesDetailAdapter = new DevicesDetailAdapter(myBeans, this);
                GridLayoutManager linearLayoutManager1 = new GridLayoutManager(DevicesListActivity.this, 2);
                rcyDetail.setLayoutManager(linearLayoutManager1);
                rcyDetail.setAdapter(devicesDetailAdapter);
                devicesDetailAdapter.notifyDataSetChanged();
                devicesDetailAdapter.setOnClickListener(DevicesListActivity.this);
            }
        }));
    }

    private void searchDevice() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(4000, 2).build();
        ClientManager.getClient().search(request, mSearchResponse);
    }

    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.e("BlueTooth", "onSearchStarted");
            // Clearing here means each scan starts from an empty result list.
            mDevices.clear();
            mllText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // A device that is already listed, as judged by SearchResult equality, is not added
            // twice, and a device whose name is the literal "NULL" is skipped.
            if (!mDevices.contains(device))
            {
                if (!device.getName().equals("NULL")) mDevices.add(device);
            }
            // The same list instance is handed over after every hit, including ignored ones.
            mAdapter.setDataList(mDevices);
        }

        @Override
        public void onSearchStopped() {
            Log.e("BlueTooth", "onSearchStopped");
            mllText.setVisibility(View.GONE);
            // The result list is revealed only once a search stops normally; a cancel just hides
            // the indicator.
            ble_list.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSearchCanceled() {
            Log.e("BlueTooth", "onSearchCanceled");
            mllText.setVisibility(View.GONE);
        }
    };

    @Override
    public int layoutResId() {
        return R.layout.activity_devices_list;
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; all requests go directly through NetCtrl.
        return null;
    }

    /**
     * @Title: onItemClick
     * @Description: 左侧 item 点击回调
     */
    @Override
    public void onItemClick(int position) {
        // Records the selected row so the adapter can redraw it, then requests that type's
        // devices, e.g. tapping row 2 requests mDatas.get(2).getId().
        adapter.setIsClickPostion(position);
        adapter.notifyDataSetChanged();  //刷新适配器
        initViewRight(String.valueOf(mDatas.get(position).getId()));//初始化右侧的数据列表
    }

    private void getUiData(String uiAssemblyId) {
        NetCtrl.getInstance().getUiAssemblyData(TAG, uiAssemblyId, entity -> {
            NetCtrl.getInstance().commonNetResult(entity, type -> {
            });
        });
    }

    /**
     * @Title: onDetailItemClick
     * @Description: 右侧回调
     */
    @Override
    public void onDetailItemClick(int position) {
        Intent intent = new Intent(this, ConfigGuideActvity.class);
        // The bean is taken from myBeans, the list the right-pane adapter displays, so position
        // matches what was tapped.
        intent.putExtra("bean", myBeans.get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_scan:
                searchDevice();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDateReceiver(NetEntity netEntity) {
        super.onDateReceiver(netEntity);
        // When the base class forwards a network-state success event, the type list is fetched
        // again and the right pane is reset to the first type.
        if ("NetWorkStateSucc".equals(netEntity.getTaskId())) {
            initViewDataLeft();
        }
    }
}
