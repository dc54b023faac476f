/*
 * Two-tab share screen with a TabLayout over a ViewPager that holds a ShareFragment and then an
 * AcceptFragment. Tabs and pages match by index because the titles, the fragment list and the
 * adapter all use the same order. Selecting a tab moves the pager, and setupWithViewPager links
 * the two in both directions.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.NewsPagerAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.fragment.AcceptFragment;
import com.lanmenex.smartlife.fragment.ShareFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseMvpActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    @BindView(R.id.title_back_share)
    TextView titleBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Built during field initialization from the application context, so ProjectContext.appContext
     * must already be set when this activity is constructed.
     */
    private String[] tabTitle = new String[]{ProjectContext.appContext.getResources().getString(R.string.share_mine),
            ProjectContext.appContext.getResources().getString(R.string.accept_mine)};

    @Override
    public int layoutResId() {
        return R.layout.activtiy_share;
    }

    @Override
    protected void onInit() {
        titleBack.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setOnTabSelectedListener(this);
        for (String title : tabTitle) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The selection indicator is hidden twice over, by a transparent color and by zero height.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        tabLayout.setSelectedTabIndicatorHeight(0);
        List<Fragment> fragmentList = new ArrayList<>();
        ShareFragment shareFragment = ShareFragment.newInstance();
        AcceptFragment acceptFragment = AcceptFragment.newInstance();
        fragmentList.add(shareFragment);
        fragmentList.add(acceptFragment);
        NewsPagerAdapter newsPagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), tabTitle,fragmentList);
        viewpager.setAdapter(newsPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tabs added
        // in the loop above are replaced by ones built from NewsPagerAdapter.
        tabLayout.setupWithViewPager(viewpager);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back text goes through onBackPressed, so the activity's normal back handling
        // applies.
        if (id == R.id.title_back_share) {
            onBackPressed();
        }

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    //=========TabLayout 相关回调 =========

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position maps directly to page index: 0 is the share page and 1 is the accept page.
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
