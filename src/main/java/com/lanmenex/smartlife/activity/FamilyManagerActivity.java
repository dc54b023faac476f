/*
 * Lists the user's homes and opens a settings screen for the chosen one. onResume fetches the home
 * list each time the screen becomes visible and binds it to a vertical RecyclerView. A tap on a
 * home requests its details through getHomeDetail, and FamilySetting opens only after that reply
 * succeeds. The title-bar right button opens AddFamilyActivity, and the onResume refresh then
 * picks up any home added there.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.HomeInfoAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.HomeDetailBean;
import com.lanmenex.smartlife.bean.HomeInfoBean;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyManagerActivity extends BaseMvpActivity implements View.OnClickListener, HomeInfoAdapter.HomeInfoOnItemClickListener {
    private static final String TAG = "FamilyManagerActivity";
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.rec_family)
    RecyclerView recyFamily;

    /**
     * Replaced wholesale on each successful fetch; onItemClick and getHomeDetail index into it by
     * position.
     */
    private List<HomeInfoBean> homeInfoBeans = new ArrayList<>();
    /**
     * Detail of the most recently opened home; it is kept only to pass it on to FamilySetting.
     */
    private HomeDetailBean homeDetailBeans;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtRight.setText(this.getResources().getString(R.string.add_family));
        txtTitle.setText(this.getResources().getString(R.string.family_title));
        txtBack.setOnClickListener(this);
        txtRight.setOnClickListener(this);
    }

    @Override
    public int layoutResId() {
        return R.layout.act_family_mangager;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                startActivity(new Intent(FamilyManagerActivity.this, AddFamilyActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onInit means the list is fetched again after returning
        // from AddFamilyActivity or FamilySetting.
        getFamilyList();
    }

    /**
     * 获取家庭列表信息
     */
    private void getFamilyList() {
        showLoading();
        NetCtrl.getInstance().getHomeList(TAG, (NetEntity entity) -> {
            NetCtrl.getInstance().commonNetResult(entity, (Cfg.OperationResultType type) -> {
                closeLoading();
                if (type == Cfg.OperationResultType.SUCCESS) {
                    homeInfoBeans = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", HomeInfoBean.class);
                    // A null list shows a toast and keeps the previous adapter and list on screen.
                    if (homeInfoBeans == null) {
                        UIUtils.showToast(FamilyManagerActivity.this.getString(R.string.family_list_is_null));
                        return;
                    }
                    // A new adapter and layout manager are created on every refresh, so the click
                    // listener is attached again each time.
                    HomeInfoAdapter adapter = new HomeInfoAdapter(homeInfoBeans);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(FamilyManagerActivity.this);
                    recyFamily.setLayoutManager(linearLayoutManager1);
                    recyFamily.setAdapter(adapter);
                    adapter.setOnClickListener(FamilyManagerActivity.this);
                } else {
                    // Failures show the server's message field.
                    UIUtils.showToast(ResultUtils.getStringFromResult(entity.getResultMap(), "message"));
                }
            });
        });
    }

    @Override
    public void onItemClick(int position) {
        // The id is converted to a string and compared with an empty string; an empty id stops
        // here before any loading indicator is shown.
        if (String.valueOf(homeInfoBeans.get(position).home_id).equals("")) {
            UIUtils.showToast("homeId is empty");
            return;
        } else {
            // showLoading is paired with closeLoading in getHomeDetail's reply handler.
            showLoading();
            getHomeDetail(String.valueOf(homeInfoBeans.get(position).home_id), position);
        }
    }

    /**
     * @param homeId :家庭 id
     * @param position :家庭列表中的位置
     * @Method:getHomeDetail
     * @Description:获取家庭信息
     */
    private void getHomeDetail(String homeId, int position) {
        // closeLoading runs for every reply type, but only success opens a screen; a failed detail
        // request gives no other feedback.
        NetCtrl.getInstance().getHomeDetail(TAG, homeId, (NetEntity entity) -> {
            NetCtrl.getInstance().commonNetResult(entity, (Cfg.OperationResultType type) -> {
                closeLoading();
                if (type == Cfg.OperationResultType.SUCCESS) {
                    // A null detail object ends the flow silently.
                    homeDetailBeans = ResultUtils.getBeanFromResult(entity.getResultMap(), "data", HomeDetailBean.class);
                    if (homeDetailBeans == null) {
                        return;
                    }
                    Intent intent = new Intent(FamilyManagerActivity.this, FamilySetting.class);
                    intent.putExtra("homeInfoDetail", homeDetailBeans);
                    // The home id is read from homeInfoBeans again when the reply arrives, using
                    // the position that was tapped.
                    intent.putExtra("home_id", String.valueOf(homeInfoBeans.get(position).home_id));
                    startActivity(intent);
                }
            });
        });
    }
}
