/*
 * Acts as the home screen shell, where a bottom navigation bar switches among three child
 * fragments placed in one container. init creates the children in the order intelligent, devices
 * list, my, hands the array to loadFragment, and registers this class as the navigation listener.
 * Each tab selection looks up the matching child by class and shows it. onResume can jump to a tab
 * when the host activity's intent asks for the devices list, and getHomeList fetches the user's
 * homes and stores a home id in shared preferences.
 */
package com.lanmenex.smartlife.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseFragment;
import com.lanmenex.smartlife.bean.HomeInfoBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.intelligent.fragment.IntelligentFragment;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAllFragment extends BaseFragment
           implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener{

    @BindView(R.id.nav_view)
    BottomNavigationView navigationView;

    /**
     * The index order matches the order passed to loadFragment: 0 is intelligent, 1 is devices
     * list and 2 is my.
     */
    private Fragment[] mFrgment = new Fragment[3];
    private static final String TAG = "HomeAllFragment";
    private List<HomeInfoBean> homeInfoBeans = new ArrayList<>();

    public static HomeAllFragment newInstance() {
        Bundle args = new Bundle();
        HomeAllFragment fragment = new HomeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        navigationView.setOnNavigationItemSelectedListener(this);
        // Passing null removes the tint, so each menu icon keeps its own drawable colors.
        navigationView.setItemIconTintList(null);
        mFrgment[0] = IntelligentFragment.newInstance();
        mFrgment[1] = DevicesListFragment.newInstance();
        mFrgment[2] = MyFragment.newInstance();
        loadFragment(R.id.frg_home_container, mFrgment);
    }

    @Override
    public void onResume() {
        super.onResume();
       // This is read on every resume, so an intent carrying fromWhere set to "goDevicesList"
       // reselects that tab each time the fragment resumes, not only once.
       String gotoDevices = getActivity().getIntent().getStringExtra("fromWhere");
        // isEmpty runs first, so a missing extra (null) never reaches equals.
        if(!TextUtils.isEmpty(gotoDevices) && gotoDevices.equals("goDevicesList")){
            // Selects the menu item at index 1 by its id.
            navigationView.setSelectedItemId(navigationView.getMenu().getItem(1).getItemId());
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_home_all;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Each branch passes a new empty Bundle to showFragment. Returning true marks the item
        // selected, while an unknown id returns false and leaves the selection unchanged.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                showFragment(findFragment(IntelligentFragment.class),new Bundle());
                return true;
            case R.id.navigation_dashboard:
                showFragment(findFragment(DevicesListFragment.class),new Bundle());
                return true;
            case R.id.navigation_my:
                showFragment(findFragment(MyFragment.class),new Bundle());
                return true;
        }
        return false;
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        Logger.i(TAG,"可见了！");
    }

    private void getHomeList() {
        NetCtrl.getInstance().getHomeList(TAG,entity-> {
            NetCtrl.getInstance().commonNetResult(entity,type -> {
                if (type == Cfg.OperationResultType.SUCCESS) {
                    homeInfoBeans = ResultUtils.getListBeanFromResult(entity.getResultMap(),
                            "data",
                            HomeInfoBean.class);
                    Logger.i(TAG,"==="+homeInfoBeans.toString());
                    for (HomeInfoBean homeInfoBean:homeInfoBeans ) {
                        // The stored value is the home_id at the top level of the response map,
                        // not a field of the bean. With an empty list nothing is written.
                        BaseContext.sharedPreferUtils.putString("home_id",
                                ResultUtils.getStringFromResult(entity.getResultMap(),
                                        "home_id"));
                        Logger.i(TAG,homeInfoBean.getHome_id()+"=====homeID===");

                    }

                    Logger.i(TAG,"HOME_iD====>"+ResultUtils.getStringFromResult(entity.getResultMap(), "home_id"));
                } else  {

                    // On failure the toast text is the "message" entry of the response map.
                    UIUtils.showToast(ResultUtils.getStringFromResult(entity.getResultMap(),
                            "message"));
                }
            });
        });
    }

    @Override
    public void onClick(View v) {

    }
}
