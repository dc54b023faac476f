/*
 * Home screen fragment. At init it builds a fixed grid of six scene tiles and a one-item news
 * list. On every resume it reloads the user's homes from the server, then keeps the title text,
 * the stored "home_id" and "home_own" preferences and the visibility of the add-device control in
 * step with the chosen home. Tapping the add control opens a drop-down that leads to the device
 * list or the scanner. Tapping the title opens a drop-down of the homes fetched by gethomeList, so
 * that list is empty until the first successful load. A home picked there is broadcast under task
 * id "Devices_Refesh", and an incoming "Home_Refesh" entity renames the title.
 */
package com.lanmenex.smartlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.BrowserActivity;
import com.lanmenex.smartlife.activity.DevicesListActivity;
import com.lanmenex.smartlife.activity.ScanActivity;
import com.lanmenex.smartlife.adapter.FamilyDataAdapter;
import com.lanmenex.smartlife.adapter.HomeNewsAdapter;
import com.lanmenex.smartlife.adapter.HomeSceneAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseFragment;
import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.bean.HomeInfoBean;
import com.lanmenex.smartlife.bean.HomeSceneInfo;
import com.lanmenex.smartlife.bean.MsgBean;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.camera.activity.LiveActivity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.RecycleItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeNewsAdapter.onClickListener, HomeSceneAdapter.onSceneClickListener {
    /**
     * Besides naming the fragment, TAG is passed to getHomeList as the tag of the network request.
     */
    public static final String TAG = "HomeFragment";
    @BindView(R.id.home_title_bar)
    RelativeLayout relBar;
    @BindView(R.id.txt_add_devices)
    RelativeLayout txtAddPop;
    @BindView(R.id.txt_nickname)
    TextView txtNickName;
    @BindView(R.id.rlt_tmp)
    RelativeLayout relativeLayout;
    @BindView(R.id.txt_tmp)
    TextView txtTmp;
    @BindView(R.id.txt_context_tmp)
    TextView txtContext;
    @BindView(R.id.scene_add)
    RecyclerView recycleScene;
    @BindView(R.id.news)
    RecyclerView recyclerNews;
    private PopupWindow popupWindow;

    /**
     * Icons for the add-device drop-down, matched to listContent by index; showPopWindow loops
     * over listContent's length, so only the first two icons are paired with text.
     */
    private int[] listPic = {
            R.mipmap.home_icon_addequip,
            R.mipmap.home_icon_creat,
            R.mipmap.home_icon_scan
    };
    /**
     * Filled in a field initializer from ProjectContext.appContext, so that context must already
     * be set when any HomeFragment is constructed, including through newInstance.
     */
    private String[] listContent = new String[]{
            ProjectContext.appContext.getResources().getString(R.string.add_devices),
            ProjectContext.appContext.getResources().getString(R.string.scan)
    };
    /**
     * Paired by index with listScencName in initSceneView; both arrays must keep at least six
     * entries because that loop runs a fixed six times.
     */
    private int[] listScencPic = {
            R.mipmap.home_scene_icon_sleep,
            R.mipmap.home_scene_icon_back,
            R.mipmap.home_scene_icon_leave,
            R.mipmap.home_scene_icon_getup,
            R.mipmap.home_scene_icon_fun,
            R.mipmap.home_scene_icon_more
    };
    private String[] listScencName = {
            ProjectContext.appContext.getResources().getString(R.string.sleep),
            ProjectContext.appContext.getResources().getString(R.string.home_back),
            ProjectContext.appContext.getResources().getString(R.string.home_left),
            ProjectContext.appContext.getResources().getString(R.string.get_up),
            ProjectContext.appContext.getResources().getString(R.string.ktv),
            ProjectContext.appContext.getResources().getString(R.string.more)
    };
    /**
     * Homes from the last successful gethomeList; it starts empty and each load replaces it rather
     * than merging. The family popup's adapter and its click handler index into this same list.
     */
    private List<HomeInfoBean> homeInfoBeans = new ArrayList<>();
    private FamilyDataAdapter familyDataAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_home;
    }

    /**
     * Attaches an empty argument Bundle; nothing in this class reads the arguments back.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected void init() {
        super.init();
        initSceneView();
        initNewsView();
        // Both title-bar views share onClick, which dispatches on the view id.
        txtAddPop.setOnClickListener(this);
        txtNickName.setOnClickListener(this);
    }

    private void initSceneView() {
        List<HomeSceneInfo> homeList = new ArrayList<>();
        // Six entries in a three-column grid fill two rows of three.
        for (int i = 0; i < 6; i++) {
            HomeSceneInfo homeData = new HomeSceneInfo();
            homeData.setImageView(listScencPic[i]);
            homeData.setTxtSceneName(listScencName[i]);
            homeList.add(homeData);
        }
        HomeSceneAdapter sceneAdapter = new HomeSceneAdapter(homeList, getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recycleScene.setLayoutManager(layoutManager);
        recycleScene.setAdapter(sceneAdapter);
    }

    private void initNewsView() {
        List<MsgBean> list = new ArrayList<>();
        MsgBean msgBean = new MsgBean();
        msgBean.setMsgType(getString(R.string.good_life));
        msgBean.setMsgName(getString(R.string.smart_life_is_begin));
        list.add(msgBean);
        HomeNewsAdapter newsAdapter = new HomeNewsAdapter(list);
        // The divider coloured from colorBlack_20 separates rows of the vertical news list.
        recyclerNews.addItemDecoration(new RecycleItemDivider(R.color.colorBlack_20));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerNews.setLayoutManager(layoutManager);
        recyclerNews.setAdapter(newsAdapter);
        // With this listener set, a tap on the single news item reaches onItemClick below.
        newsAdapter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the add-device control and the title are registered with this listener; any other
        // id falls through with no action.
        switch (view.getId()) {
            case R.id.txt_add_devices:
                showPopWindow();
                break;
            case R.id.txt_nickname:
                initFamilydata();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means renamed, removed or re-owned homes show up when the user
        // returns to this screen.
        gethomeList();
    }

    @Override
    public void onItemClick(int orition) {
        // Every news item opens the same article page in BrowserActivity whatever position is
        // passed in; the page title comes from good_life and "reset_wifi" is sent as true.
        Intent browserIntent = new Intent(getActivity(), BrowserActivity.class);
        browserIntent.putExtra("profile", "https://api.example/app/article.html");
        browserIntent.putExtra("name", getString(R.string.good_life));
        browserIntent.putExtra("reset_wifi", true);
        startActivity(browserIntent);
    }

    @Override
    public void onSceneItemClick(int postion) {
        // Any scene tile opens LiveActivity; the position is not used.
        startActivity(new Intent(getActivity(), LiveActivity.class));
    }

    /**
     * A SimpleAdapter that binds each row map's "listPic" integer to the ImageView resource and
     * "listContent" to the TextView; the subclass adds no behaviour of its own.
     */
    private static class HomeAdapterPop extends SimpleAdapter {

        private HomeAdapterPop(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }
    }

    private void showPopWindow() {
        View popWindowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_window_item, null);
        popupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Giving a PopupWindow a background, even an empty drawable, is what lets outside touches
        // and the back key dismiss it on older platform releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The window is shown before its list is filled; the adapter set below still populates it
        // because the ListView lives inside the inflated content view.
        popupWindow.showAsDropDown(txtAddPop, 0, 0);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < listContent.length; i++) {
            // The map keys must match the "from" array passed to HomeAdapterPop, or the row views
            // stay empty.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("listPic", listPic[i]);
            map.put("listContent", listContent[i]);
            list.add(map);
        }
        ListView listView = popWindowView.findViewById(R.id.list);
        listView.setAdapter(new HomeAdapterPop(getContext(), list, R.layout.layout_window, new String[]{"listPic", "listContent"}, new int[]{R.id.home_item_img, R.id.txt_item_pop}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 opens the device list and position 1 the scanner, each dismissing the
                // popup first; any other position does nothing.
                if (position == 0) {
                    popupWindow.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DevicesListActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    popupWindow.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ScanActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Picks the current home: with no stored "home_id", or one the server no longer returns, the
     * first home from the server is taken; otherwise the stored id is matched again so name and
     * ownership follow server changes. An empty list leaves the title and preferences untouched.
     */
    private void gethomeList() {
        // commonNetResult reduces the entity to an operation result type. Only SUCCESS parses the
        // "data" list; any other type shows its message as a toast and keeps the previous list.
        NetCtrl.getInstance().getHomeList(TAG, entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
            if (type == Cfg.OperationResultType.SUCCESS) {
                homeInfoBeans = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", HomeInfoBean.class);
                if (homeInfoBeans.size() > 0) {
                    // A stored id that the new list lacks is blanked so the branch below falls
                    // back to the first home; for example, stored "7" against server ids 5 and 12
                    // is cleared and home 5 is selected.
                    if (!HomeInfoBean.contains(homeInfoBeans, BaseContext.sharedPreferUtils.getString("home_id"))) {
                        BaseContext.sharedPreferUtils.putString("home_id", "");
                    }
                    if (TextUtils.isEmpty(BaseContext.sharedPreferUtils.getString("home_id"))) {
                        txtNickName.setText(homeInfoBeans.get(0).home_name);
                        // The id is stored as text, and the else-branch parses it back with
                        // Integer.parseInt on the next load.
                        BaseContext.sharedPreferUtils.putString("home_id", homeInfoBeans.get(0).home_id+"");
                        BaseContext.sharedPreferUtils.putBoolean("home_own", homeInfoBeans.get(0).own == 1);
                        viewHolder.setVisible(R.id.txt_add_devices, homeInfoBeans.get(0).own == 1);
                    } else {
                        // Stored "12" against server ids 5 and 12 matches index 1, which refreshes
                        // the title, the ownership flag and the add-control visibility from that
                        // entry and rewrites the id unchanged.
                        for (int i = 0; i < homeInfoBeans.size(); i++) {
                            if (Integer.parseInt(BaseContext.sharedPreferUtils.getString("home_id")) == homeInfoBeans.get(i).home_id) {
                                txtNickName.setText(homeInfoBeans.get(i).home_name);
                                BaseContext.sharedPreferUtils.putString("home_id", homeInfoBeans.get(i).home_id+"");
                                BaseContext.sharedPreferUtils.putBoolean("home_own", homeInfoBeans.get(i).own == 1);
                                viewHolder.setVisible(R.id.txt_add_devices, homeInfoBeans.get(i).own == 1);
                            }
                        }
                    }
                }
            } else {
                UIUtils.showToast(type.getMessage());
            }
        }));
    }

    /**
     * Opens the home picker under the title, wrapping the current homeInfoBeans in a new
     * FamilyDataAdapter each time it opens.
     */
    private void initFamilydata() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_title_list, null);
        // This reuses the popupWindow field that the add-device menu also assigns, so dismiss in
        // either listener acts on whichever window was created last.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(txtNickName, 0, 0);
        ListView listView = popupView.findViewById(R.id.list);
        familyDataAdapter = new FamilyDataAdapter(homeInfoBeans);
        listView.setAdapter(familyDataAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries whose home id is 0 are ignored: nothing is selected, no preference is
                // written and the popup stays open.
                if (homeInfoBeans.get(position).getHome_id()!=0){
                    familyDataAdapter.setCurrentItem(homeInfoBeans.get(position).getHome_id());
                    familyDataAdapter.notifyDataSetChanged();
                    txtNickName.setText(homeInfoBeans.get(position).home_name);
                    // The preferences are written the same way gethomeList writes them, so the
                    // next resume keeps this choice as long as the server still returns this id.
                    BaseContext.sharedPreferUtils.putString("home_id", "" + homeInfoBeans.get(position).home_id);
                    BaseContext.sharedPreferUtils.putBoolean("home_own", homeInfoBeans.get(position).own == 1);
                    viewHolder.setVisible(R.id.txt_add_devices, homeInfoBeans.get(position).own == 1);
                    popupWindow.dismiss();
                    // Tells other receivers through the app-wide broadcast, with task id
                    // "Devices_Refesh" and the new home name as the result string.
                    NetEntity netEntity = new NetEntity();
                    netEntity.setTaskId("Devices_Refesh");
                    netEntity.setResultString(homeInfoBeans.get(position).home_name);
                    BaseContext.baseContext.sendBroadcast(netEntity);
                }
            }
        });
    }

    @Override
    public void onDateReceiver(NetEntity netEntity) {
        super.onDateReceiver(netEntity);
        if (("Home_Refesh").equals(netEntity.getTaskId())) {
            txtNickName.setText(netEntity.getResultString());
        }
    }
}
