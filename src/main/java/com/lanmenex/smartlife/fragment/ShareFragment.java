/*
 * Loads the devices the user shares and shows them as a grouped list, rebuilding the whole
 * RecyclerView on each load. A load is started by every lazy resume and by a "share_refesh" event.
 * NetCtrl fetches the list and passes the response to commonNetResult, and only a SUCCESS result
 * goes on to parse the "data" list into ShareListBean groups. Each group gets a title row, each of
 * its devices gets a member row, and tapping a member opens ShareDetailActivity with that device's
 * id.
 */
package com.lanmenex.smartlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.net.NetEntity;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.ShareDetailActivity;
import com.lanmenex.smartlife.adapter.GroupRecyclerAdapter;
import com.lanmenex.smartlife.base.BaseFragment;
import com.lanmenex.smartlife.bean.ShareListBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.view.MemberViewHolder;
import com.lanmenex.smartlife.view.TitleViewHolder;

import java.util.List;

/**
 * The devices I share, grouped by home (ShareActivity's first tab); a device opens the list of users
 * it is shared with.
 */
public class ShareFragment extends BaseFragment {

    @BindView(R.id.rec_share)
    RecyclerView recShare;
    @BindView(R.id.no_data_share)
    TextView noDataShare;

    public static ShareFragment newInstance() {
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        // Each lazy resume fetches again, so coming back to this tab shows the list as the server
        // now has it.
        getShareData();
    }

    /**
     * ShareDetailActivity tells when a share was removed.
     */
    @Override
    public void onDateReceiver(NetEntity object) {
        super.onDateReceiver(object);
        // The task id must match the sender's string exactly; other events reach only the base
        // class.
        if ("share_refesh".equals(object.getTaskId())) {
            getShareData();
        }
    }

    private void getShareData() {
        NetCtrl.getInstance().getShareDevicesList(TAG, entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
            // A failed or non-success result returns here, which leaves the last list and the
            // no-data text as they were.
            if (type != Cfg.OperationResultType.SUCCESS) {
                return;
            }
            List<ShareListBean> list = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", ShareListBean.class);
            // An empty list shows the no-data text; otherwise the text is made INVISIBLE, which
            // still keeps its space in the layout.
            noDataShare.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Every load replaces both the layout manager and the adapter instead of updating the
            // old ones.
            recShare.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter is built on the same list that the child click listener below indexes,
            // so its group positions match list indices.
            GroupRecyclerAdapter<ShareListBean, TitleViewHolder, MemberViewHolder> adapter = new GroupRecyclerAdapter<ShareListBean, TitleViewHolder, MemberViewHolder>(list) {
                @Override
                protected TitleViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                    return new TitleViewHolder(inflater.inflate(R.layout.layout_share_title, parent, false));
                }

                @Override
                protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                    return new MemberViewHolder(inflater.inflate(R.layout.share_item, parent, false));
                }

                @Override
                protected void onBindGroupViewHolder(TitleViewHolder holder, int groupPosition) {
                    holder.update(getActivity(), getGroup(groupPosition));
                }

                @Override
                protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                    // childPosition indexes the group's device list, which getChildCount keeps
                    // within the size of that list.
                    holder.updateAccept(getGroup(groupPosition).getDevices().get(childPosition));
                }

                @Override
                protected int getChildCount(ShareListBean group) {
                    // A group whose devices are null reports zero children, so only its title row
                    // appears.
                    return group.getDevices() == null ? 0 : group.getDevices().size();
                }
            };
            // Example: tapping the second device of the first home sends
            // list.get(0).getDevices().get(1).getDevice_id() as "deviceId".
            adapter.setOnChildClickListener((view, groupPosition, childPosition) -> startActivity(new Intent(getActivity(), ShareDetailActivity.class)
                    .putExtra("deviceId", list.get(groupPosition).getDevices().get(childPosition).getDevice_id())));
            recShare.setAdapter(adapter);
        }));
    }
}
