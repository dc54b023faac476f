/*
 * Shows a camera's feature grid and sends taps on it to other screens. onInit calls initSceneUI,
 * which reads the feature id list passed as the "fuction_id" extra. From it, initSceneUI builds a
 * three-column grid whose cells report their index to onSceneItemClick. The title bar's right
 * button hands the same list, together with all incoming extras, to MoreFunctionActivity.
 */
package com.lanmenex.smartlife.camera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.CruiseActivity;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.HomeSceneInfo;
import com.lanmenex.smartlife.camera.adapter.TestAdapter;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoActivity extends BaseMvpActivity implements View.OnClickListener, TestAdapter.onSceneClickListener {
    @BindView(R.id.title_back)
    RelativeLayout titleBack;

    @BindView(R.id.title_right)
    TextView btnTitleRight;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.recy_list)
    RecyclerView recyclerView;
    @BindView(R.id.play_device_info_ctrl)
    RelativeLayout rltPlayInfo;
    private int[] listScencPic = {
            R.mipmap.camera_no_operable_photo_icon,
            R.mipmap.camera_no_operable_playback_icon,
            R.mipmap.camera_no_operable_alarm_icon,
            R.mipmap.camera_no_operable_cruise
    };
    private String[] listScencName = {"相册", "回放", "告警", "巡航"};
    /**
     * Feature ids from the intent; stays null when the extra is absent, and is then passed on as
     * null to MoreFunctionActivity.
     */
    private List<String> functions;

    @Override
    public int layoutResId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnTitleRight.setBackground(getResources().getDrawable(R.mipmap.more));
        title.setText("摄像机");
        initSceneUI();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    /**
     * index is the tapped cell's position, so its meaning follows the order built in initSceneUI:
     * in the five-item grid, 0 is the album, 1 playback, 2 the pan-tilt entry and 4 cruise.
     */
    @Override
    public void onSceneItemClick(int index) {
        switch (index) {
            case R.id.title_back:
                onBackPressed();
                break;
            case 4:
                toActivity(CruiseActivity.class);
                break;
            case 1:
                toActivity(PlayBackActivity.class);
                break;
            case 0:
                toActivity(PhotoActivity.class);
                break;
            case 2:
                UIUtils.showToast("云台");
                // The pan-tilt choice swaps the grid for the play control panel on this screen
                // instead of opening another one.
                recyclerView.setVisibility(View.INVISIBLE);
                rltPlayInfo.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                // The current list goes along, so the next screen starts from the same feature
                // ids.
                toMoreFunActivity(functions);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化相机功能入口，gridview
     */
    private void initSceneUI() {

        // Unchecked cast: the extra must be a serialized List of String; a missing extra gives
        // null, and the grid is then never filled.
        functions = (List<String>) getIntent().getSerializableExtra("fuction_id");
        if (functions == null) {
            return;
        }
        List<HomeSceneInfo> homeSceneInfos = new ArrayList<>();
        Logger.d(TAG, "===" + functions);

        if (functions == null) {
            return;
        }
        // The list is rebuilt and the adapter replaced for each entry; whether any function id is
        // "17" decides the grid: then the five-item set with "云台" third, otherwise four items.
        for (String s1 : functions) {
            homeSceneInfos.clear();
            if (functions.contains("17")) {
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_photo_icon, "相册"));
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_playback_icon, "回放"));
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_cloud_icon, "云台"));
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_alarm_icon, "告警"));
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_cruise, "巡航"));
                Logger.i(TAG, "==我的数据" + homeSceneInfos.size());
            } else {
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_photo_icon, "相册"));
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_playback_icon, "回放"));
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_alarm_icon, "告警"));
                homeSceneInfos.add(new HomeSceneInfo(R.mipmap.camera_no_operable_cruise, "巡航"));

            }
            TestAdapter testAdapter = new TestAdapter(homeSceneInfos);
            // The linear manager is replaced at once by the grid manager below, so cells are laid
            // out three per row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The listener is set on each new adapter, because the adapter is replaced on every
            // pass.
            testAdapter.setOnSceneClickListener(this);
            recyclerView.setAdapter(testAdapter);
        }
    }

    /**
     * 跳转到更多功能修改页面
     */
    private void toMoreFunActivity(List<String> list) {
        Intent intent = new Intent(this, MoreFunctionActivity.class);
        // putExtras(Intent) copies all of this screen's incoming extras, so the next screen gets
        // everything that came with the list. The list is then put again under the same key,
        // replacing the copied value.
        intent.putExtras(getIntent());
        intent.putExtra("fuction_id", (Serializable) list);
        startActivity(intent);
    }
}
