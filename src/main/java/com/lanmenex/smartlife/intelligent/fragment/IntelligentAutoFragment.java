/*
 * Shows the automatic scenes in a pull-to-refresh list, with an empty view when there are none. It
 * never fetches on its own: a pull asks the IntelligentFragment found through the parent fragment
 * to reload. That fragment later pushes the list into refreshData and ends the spinner through
 * closeRefrshView. Tapping a row opens the scene editor with the row's task id. Flipping a row's
 * switch calls enableScene, which sends the change and updates mList only when the server answers
 * 200.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.warkiz.widget.SizeUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseFragment;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.intelligent.SceneAutoEditActivity;
import com.lanmenex.smartlife.intelligent.adapter.IntelligenAutoListAdapter;
import com.lanmenex.smartlife.intelligent.bean.SceneInfo;
import com.lanmenex.smartlife.intelligent.widget.SceneRefresHeader;
import com.galsania.avlib.ctrl.AsyncTaskUtils;
import com.lanmenex.smartlife.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class IntelligentAutoFragment extends BaseFragment
{
    @BindView(R.id.rv_scene_list)
    RecyclerView rvSceneList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.tv_data_tips)
    TextView tvDataTips;
    /**
     * Built in initView; refreshData and the failure path of enableScene both push mList through
     * it, so it must exist before either runs.
     */
    IntelligenAutoListAdapter adapter;
    /**
     * Replaced, not copied, by refreshData, so it is the list the adapter was last given and
     * adapter positions index into it; it is null after refreshData(null).
     */
    private List<SceneInfo> mList = new ArrayList<SceneInfo>();

    @Override
    protected int layoutResId()
    {
        return R.layout.layout_intelligent_auto;
    }

    @Override
    protected void init()
    {
        super.init();
        initView();
    }

    private void initView()
    {
        refreshLayout.setRefreshHeader(new SceneRefresHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                //刷新时拉取最新数据
                for (Fragment fragment : getParentFragment().getParentFragmentManager().getFragments())
                {
                    // The search runs over the fragments of the manager that holds the parent,
                    // which is where the parent IntelligentFragment itself sits; the loop stops at
                    // the first match.
                    if (fragment != null && fragment instanceof IntelligentFragment)
                    {
                        ((IntelligentFragment) fragment).fetchSceneList();
                        break;
                    }
                }
            }
        });
        rvSceneList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IntelligenAutoListAdapter(getContext(), new IntelligenAutoListAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // After a failed fetch mList is null and the list is hidden; these checks keep a
                // late tap from reaching getTask_id.
                if (mList == null || mList.get(position) == null)
                    return;
                Intent intent = new Intent(getContext(), SceneAutoEditActivity.class);
                // The editor is opened for an existing scene by passing its task id under the
                // extra key sceneId.
                intent.putExtra("sceneId", mList.get(position).getTask_id());
                IntelligentAutoFragment.this.startActivity(intent);
            }

            @Override
            public void onSwitch(int position, int enable)
            {
                enableScene(position, enable);
            }
        });
        rvSceneList.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 12dp above it and 24dp on each side, converted to pixels for the
                // current screen density; the bottom offset stays at what super set.
                outRect.top = SizeUtils.dp2px(getContext(), 12f);
                outRect.right = SizeUtils.dp2px(getContext(), 24f);
                outRect.left = SizeUtils.dp2px(getContext(), 24f);
            }
        });
        rvSceneList.setAdapter(adapter);
    }

    private void enableScene(int position, int enable)
    {
        // The reply callback looks up mList by this same position again, so it updates whatever
        // entry sits there when the answer arrives.
        String task_id = mList.get(position).getTask_id();
        NetCtrl.getInstance().enableScene(TAG, task_id, enable, new AsyncTaskUtils.OnNetReturnListener()
        {
            @Override
            public void onDateReturn(NetEntity taskEntity)
            {
                // With no entity or no result map nothing happens: no toast and no reset of the
                // switch.
                if (taskEntity != null && taskEntity.getResultMap() != null)
                {
                    int code = (int) taskEntity.getResultMap().get("code");
                    if (code == 200)
                    {
                        // An enable of 1 shows scene_enable; any other value shows scene_disabled.
                        ToastUtils.showOneToast(enable == 1 ? R.string.scene_enable : R.string.scene_disabled);
                        // Only the model is updated on success; no redraw is requested here.
                        mList.get(position).setEnable(enable);
                    } else
                    {
                        ToastUtils.showOneToast(R.string.scene_execute_fail);
                        // Redrawing from mList, whose entry still holds the old enable value, puts
                        // the switch back where it was.
                        adapter.refreshData(mList);
                    }
                }
            }
        });
    }

    public void refreshData(List<SceneInfo> list)
    {
        mList = list;
        // null means the fetch failed and an empty list means there are no auto scenes; both hide
        // the list and differ only in the tip text.
        if (list == null || list.size() == 0)
        {
            tvDataTips.setText(list == null ? R.string.data_fail_pull_refresh : R.string.scene_no_record);
            rvSceneList.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            // The adapter keeps its previous rows while the list is hidden.
            return;
        } else
        {
            rvSceneList.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
        adapter.refreshData(list);
    }


    public void closeRefrshView()
    {
        // Called by IntelligentFragment after a fetch reply that reaches the pages, success or
        // failure, to end the pull-to-refresh animation.
        refreshLayout.finishRefresh();
    }
}
