/*
 * Hosts the two playback views, card and cloud, as fragments in a pager driven by a tab bar.
 * onInit builds the tab titles, creates both fragments from the same intent extras, and links the
 * tabs to the pager; selecting a tab moves the pager. Back presses go first to BackHandlerHelper.
 * setNavBarVisible lets other code hide or show the top bar and the title row together.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.NewsPagerAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.camera.frg.CardPlayBackFragment;
import com.lanmenex.smartlife.camera.frg.CloudPlayBackFragment;
import com.lanmenex.smartlife.util.BackHandlerHelper;
import com.lanmenex.smartlife.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放
 */
public class PlayBackActivity extends BaseMvpActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.title_back_share)
    TextView titleBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    private String[] tabTitle;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        // Index 0 is card playback and index 1 is cloud playback, matching the fragment order in
        // the list below.
        tabTitle = new String[]{getString(R.string.card_playback), getString(R.string.cloud_playback)};
        titleBack.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        for (String s : tabTitle) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
        // A transparent colour and a zero height together hide the selection indicator.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        tabLayout.setSelectedTabIndicatorHeight(0);
        NewsPagerAdapter pagerAdapter;
        List<Fragment> list = new ArrayList<>();
        // Both fragments receive the same extras bundle, which is null when the intent carried no
        // extras.
        list.add(CardPlayBackFragment.newInstance(this.getIntent().getExtras()));
        list.add(CloudPlayBackFragment.newInstance(this.getIntent().getExtras()));
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), tabTitle, list);
        viewpager.setCanScroll(false);
        viewpager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the pager adapter. After that, onTabSelected
        // keeps the pager on the tapped page.
        tabLayout.setupWithViewPager(viewpager);
    }

    public void setNavBarVisible(boolean visible) {
        viewUtils.setVisible(R.id.bar, visible);
        viewUtils.setVisible(R.id.rlt_title, visible);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_back_share) {
            finish();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        // When handleBackPress returns true the press counts as consumed and the activity stays.
        // Otherwise the default back handling runs and finish is called.
        boolean b = BackHandlerHelper.handleBackPress(this);
        if (!b) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
