/*
 * Fetches the devices shared with the current user and shows them as a grouped list, with a title
 * row for each AcceptListBean followed by one row per device it holds. Each lazy resume clears the
 * old rows and starts a fresh fetch. getAcceptData shows a loading dialog, parses the "data" array
 * on success and builds a new adapter over a copy of it. Tapping a device row opens a confirmation
 * dialog. Confirming sends a delete request, and on success the list is cleared and fetched again.
 */
package com.lanmenex.smartlife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.Interface.OnChildClickListener;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.GroupRecyclerAdapter;
import com.lanmenex.smartlife.base.BaseFragment;
import com.lanmenex.smartlife.bean.AcceptListBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.view.MemberViewHolder;
import com.lanmenex.smartlife.view.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AcceptFragment extends BaseFragment {


    @BindView(R.id.rec_accept)
    RecyclerView recAccept;
    @BindView(R.id.txt_no_data_accept)
    TextView noDataAccept;
    /**
     * Used both as the log tag and as the request tag passed to every NetCtrl call made here.
     */
    private static final String TAG = "AcceptFragment";
    /**
     * Replaced by a new adapter on every successful non-empty fetch, and null until the first one.
     */
    private GroupRecyclerAdapter<AcceptListBean,TitleViewHolder,MemberViewHolder> mRecyclerAdapter;
    /**
     * Holds the last parsed response list; it is null before the first successful fetch.
     */
    private List<AcceptListBean> acceptListBeanList;

    /**
     * The arguments bundle is empty, so callers pass no parameters.
     */
    public static AcceptFragment newInstance() {
        Bundle args = new Bundle();
        AcceptFragment fragment = new AcceptFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void init() {
        super.init();

    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_accept;
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        // On the first resume both the list and the adapter are null, so the old rows are cleared
        // only on later resumes that follow a non-empty result.
        if( acceptListBeanList != null
                && acceptListBeanList.size() > 0
                && mRecyclerAdapter != null){
            mRecyclerAdapter.clearData();
        }
        getAcceptData();
    }

    //获得接收列表数据
    private void getAcceptData() {
        // The result callback below dismisses this dialog before it checks the type, so it closes
        // whether the request succeeds or fails.
        DialogUtils.getInstance().showLoading(getActivity());
        NetCtrl.getInstance().getAcceptList(TAG,entity -> {
            NetCtrl.getInstance().commonNetResult(entity, type -> {
                DialogUtils.getInstance().disMissDialog();
                // A non-success type leaves the current views untouched and shows no message.
                if(type == Cfg.OperationResultType.SUCCESS){
                    acceptListBeanList  = ResultUtils.getListBeanFromResult(entity.getResultMap(),
                            "data",
                            AcceptListBean.class);


                    // With zero entries only the empty-state text is made visible, and no adapter
                    // is built.
                    if(acceptListBeanList.size() == 0 ){
                        noDataAccept.setVisibility(View.VISIBLE);
                    }else {
                        noDataAccept.setVisibility(View.INVISIBLE);
                        // The adapter and the click handler both read this copy, so later
                        // reassignment of acceptListBeanList does not change what a position
                        // points to.
                        List<AcceptListBean> list = new ArrayList<>();
                        for (AcceptListBean myRoomBean: acceptListBeanList) {
                            list.add(myRoomBean);
                        }
                        // The anonymous adapter below captures this inflater to create its title
                        // and device rows.
                        LayoutInflater inflater = LayoutInflater.from(getActivity());

                        recAccept.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mRecyclerAdapter = new GroupRecyclerAdapter<AcceptListBean,
                                TitleViewHolder,
                                MemberViewHolder>(list) {

                            @Override
                            protected TitleViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                                View view = null;
                                view = inflater.inflate(R.layout.layout_share_title,
                                        parent,
                                        false);
                                return new TitleViewHolder(view);
                            }

                            @Override
                            protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                                View view = null;
                                view = inflater.inflate(R.layout.share_item,
                                        parent,
                                        false);
                                return new MemberViewHolder(view);
                            }

                            @Override
                            protected void onBindGroupViewHolder(TitleViewHolder holder,
                                                                 int groupPosition) {

                                // updataAccept receives the activity and the whole group bean to
                                // fill the title row.
                                holder.updataAccept(getActivity(),getGroup(groupPosition));

                            }

                            @Override
                            protected void onBindChildViewHolder(MemberViewHolder holder,
                                                                 int groupPosition,
                                                                 int childPosition) {
                                // Child rows index into the group's device list, so childPosition
                                // must stay below getChildCount for that group.
                                holder.updateAccept(getGroup(groupPosition)
                                        .getDevices()
                                        .get(childPosition));

                            }

                            @Override
                            protected int getChildCount(AcceptListBean group) {
                                Logger.i(TAG,"group"+group.toString());
                                // A null group yields no children; otherwise there is one child
                                // per device. For example, a group with 3 devices gives 3 device
                                // rows under its title.
                                return group == null?0:  group.getDevices().size();
                            }

                        };
                        recAccept.setAdapter(mRecyclerAdapter);
                        mRecyclerAdapter.setRecept(true);
                        mRecyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
                            @Override
                            public void onChildClick(View view, int groupPosition, int childPosition) {
                                // The device id is looked up in the copied list using the group
                                // and child positions the adapter reports.
                                String dev_ID = list.get(groupPosition).getDevices().get(childPosition).getDevice_id();
                                showTipsView(dev_ID,childPosition);
                            }
                        });

                    }


                }

            });
        });


    }

    //删除接收设备
    final void showTipsView(final String dev_id, final int position) {

        // The left button is cancel and the right is confirm, and the final false is passed
        // straight through to DialogUtils.
        DialogUtils.getInstance().showMessageDialog(getActivity(),
                getResources().getString(R.string.delete_share_device),
                getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure),
                false,
                type -> {
                    // Only the right (confirm) button leads to a delete; any other click type does
                    // nothing here.
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {

                        deleteDevice(dev_id);
                    }
                });

    }

    private void deleteDevice(String dev_id) {
        DialogUtils.getInstance().showLoading(getActivity());
        NetCtrl.getInstance().delInvite(TAG,dev_id, "",entity-> {
                    NetCtrl.getInstance().commonNetResult(entity, type -> {
                        DialogUtils.getInstance().disMissDialog();
                        if(type == Cfg.OperationResultType.SUCCESS){
                            // Clearing before the refetch keeps the deleted device from showing
                            // while the new request runs.
                            mRecyclerAdapter.clearData();
                            getAcceptData();
                        }else {
                            // On failure, the message carried by the result type is shown as a
                            // toast.
                            UIUtils.showToast(type.getMessage());
                        }
                    });
                });

    }

}
