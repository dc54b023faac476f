/*
 * Hosts the scenes screen: a tab bar over a two-page pager holding the manual and automatic scene
 * lists, plus an add button. On each resume, on a Home_Refesh event, or when a page is pulled,
 * fetchSceneList asks the server for the scenes of the home id stored in shared preferences. It
 * splits the reply by trigger type and hands one list to each page, or null to both when the reply
 * fails. The add button opens a bottom dialog that is first looked up by tag, so one already
 * attached is reused; its choice starts the manual or automatic scene editor.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseFragment;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.intelligent.SceneAutoEditActivity;
import com.lanmenex.smartlife.intelligent.SceneManualEditActivity;
import com.lanmenex.smartlife.intelligent.adapter.IntelligentFragmentPagerAdapter;
import com.lanmenex.smartlife.intelligent.bean.SceneInfo;
import com.lanmenex.smartlife.intelligent.constant.SceneTriggerMode;
import com.lanmenex.smartlife.intelligent.dialog.BottomDialogFragment;
import com.galsania.avlib.ctrl.AsyncTaskUtils;

import java.util.ArrayList;
import java.util.List;

public class IntelligentFragment extends BaseFragment {
    @BindView(R.id.tb_scene)
    TabLayout tbScene;
    @BindView(R.id.scene_add)
    AppCompatImageView ivAdd;
    @BindView(R.id.vp_scene_pager)
    ViewPager vpScenePager;
    /**
     * One tag is used both to find and to add the dialog, which is how getBottomDialog recognizes
     * one already attached.
     */
    private final String BOTTOM_DIALOG_TAG = "addScene";
    /**
     * Kept as fields so fetchSceneList can push data into the pages; null until init has run.
     */
    private IntelligentManualFragment manualFragment;
    private IntelligentAutoFragment autoFragment;
    private List<Fragment> fragmentList = new ArrayList<>();

    @OnClick(R.id.scene_add)
    void addScene() {
        BottomDialogFragment dialog = getBottomDialog(getActivity());
        if (dialog == null) {
            return;
        }
        // Skips the add while the activity is closing or when the found dialog is already
        // attached, so a tap does not attach the same dialog twice; commitAllowingStateLoss lets
        // the add go through even after the activity state was saved.
        if (!getActivity().isFinishing() && !dialog.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().add(dialog, BOTTOM_DIALOG_TAG).commitAllowingStateLoss();
        }
    }

    public BottomDialogFragment getBottomDialog(FragmentActivity host) {
        // Looks in the activity's fragment manager, not this fragment's child manager, because
        // addScene adds the dialog there.
        BottomDialogFragment dialog = (BottomDialogFragment) host.getSupportFragmentManager().findFragmentByTag(BOTTOM_DIALOG_TAG);
        if (dialog == null) {
            dialog = new BottomDialogFragment<>(getContext(), R.layout.popwindow_scene_trigger_mode, 1, new BottomDialogFragment.DialogCallback<Integer>() {
                @Override
                public void onDialogCallback(Integer mode) {
                    // Mode 1 opens the manual editor; any other value opens the automatic one.
                    if (mode == 1) {
                        Intent intent = new Intent(getActivity(), SceneManualEditActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), SceneAutoEditActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
        return dialog;
    }

    public static IntelligentFragment newInstance() {
        Bundle args = new Bundle();
        IntelligentFragment fragment = new IntelligentFragment();
        // The arguments bundle is empty; nothing in this class reads it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_intelligent_fragment;
    }

    @Override
    protected void init() {
        super.init();
        // One tab is added per entry of the array_scene_trigger_mode resource.
        String[] stringArr = getResources().getStringArray(R.array.array_scene_trigger_mode);
        for (int i = 0; i < stringArr.length; i++) {
            tbScene.addTab(tbScene.newTab().setText(stringArr[i]));
        }
        // The first tab gets its styled view directly because it is already selected when the
        // listener below is added, so onTabSelected does not fire for it.
        tbScene.getTabAt(0).setCustomView(createTabItemView(tbScene.getTabAt(0).getText()));
        tbScene.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the selected tab carries the bold custom view; clearing it on unselect
                // returns the tab to its default text.
                tab.setCustomView(createTabItemView(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Manual first, auto second; this order is the page order handed to the pager.
        manualFragment = new IntelligentManualFragment();
        autoFragment = new IntelligentAutoFragment();
        fragmentList.add(manualFragment);
        fragmentList.add(autoFragment);
        // The pages are children of this fragment; pulled to refresh, they find it through
        // their parent fragment.
        vpScenePager.setAdapter(new IntelligentFragmentPagerAdapter(getChildFragmentManager(), fragmentList, stringArr));
        tbScene.setupWithViewPager(vpScenePager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetching on every resume refreshes both lists after returning from an editor this
        // screen started.
        fetchSceneList();
    }

    @Override
    public void onDateReceiver(NetEntity taskEntity) {
        super.onDateReceiver(taskEntity);
        // The event id is compared literally, so the spelling Home_Refesh must match the sender.
        if ("Home_Refesh".equals(taskEntity.getTaskId())) {
            //刷新时拉取最新数据
            fetchSceneList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void fetchSceneList() {
        // The home id is read from shared preferences on each call, so a change of home takes
        // effect on the next fetch.
        NetCtrl.getInstance().fetchSceneList(TAG, BaseContext.sharedPreferUtils.getString("home_id"), new AsyncTaskUtils.OnNetReturnListener() {
            @Override
            public void onDateReturn(NetEntity taskEntity) {
                // The children are created in init and get their views when the pager is first
                // laid out. A reply that arrives before then has nowhere to go and is dropped.
                if (manualFragment == null || autoFragment == null || manualFragment.getView() == null || autoFragment.getView() == null)
                    return;
                // Both spinners are stopped before the reply is checked, so a failed fetch also
                // ends the pull gesture.
                manualFragment.closeRefrshView();
                autoFragment.closeRefrshView();
                if (taskEntity != null && taskEntity.getResultMap() != null) {
                    int code = (int) taskEntity.getResultMap().get("code");
                    if (code == 200) {
                        // data is serialized back to JSON and parsed again so Gson can map it onto
                        // SceneListInfo and its SceneInfo entries.
                        String result = new Gson().toJson(taskEntity.getResultMap().get("data"));
                        SceneListInfo sceneListInfo = new Gson().fromJson(result, SceneListInfo.class);
                        if (sceneListInfo != null && sceneListInfo.getScene_list() != null) {
                            List<SceneInfo> manualList = new ArrayList<>();
                            List<SceneInfo> autoList = new ArrayList<>();
                            for (SceneInfo sceneInfo : sceneListInfo.getScene_list()) {
                                // A scene whose type matches neither trigger mode is left out of
                                // both lists; each page gets its own new list, so an empty one
                                // makes that page show its no-record tip.
                                if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_AUTO.getValue()) {
                                    autoList.add(sceneInfo);
                                } else if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_MANUAL.getValue()) {
                                    manualList.add(sceneInfo);
                                }
                            }
                            manualFragment.refreshData(manualList);
                            autoFragment.refreshData(autoList);
                            // Returning here skips the fallback below, which is reached by a null
                            // entity or result map, a code other than 200, or a missing
                            // scene_list.
                            return;
                        }
                    }
                }
                // null, rather than an empty list, tells each page the load failed so it shows the
                // failure tip instead of the no-record one.
                manualFragment.refreshData(null);
                autoFragment.refreshData(null);
            }
        });
    }

    private TextView createTabItemView(CharSequence text) {
        TextView tabView = new TextView(getActivity());
        // applyDimension with a pixel unit returns its value unchanged, so 21 stays 21 and
        // setTextSize applies it as 21sp.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 21, getResources().getDisplayMetrics()));
        tabView.setTextColor(getResources().getColor(R.color.color_010C0F));
        tabView.setText(text);
        // Fake bold thickens the strokes of the current typeface rather than switching to a bold
        // font.
        tabView.getPaint().setFakeBoldText(true);
        return tabView;
    }

    /**
     * Holds only the scene_list field of the reply's data; Gson fills it by matching the field
     * name to the JSON key, so renaming the field breaks parsing.
     */
    class SceneListInfo {
        private List<SceneInfo> scene_list;

        public List<SceneInfo> getScene_list() {
            return scene_list;
        }

        public void setScene_list(List<SceneInfo> scene_list) {
            this.scene_list = scene_list;
        }
    }
}
