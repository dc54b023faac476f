/*
 * Shows a home's rooms in a vertical list whose rows can be reordered by long-press drag and
 * deleted after confirmation. The room list and home id come from intent extras. The adapter
 * reports delete taps through onItemClick, which leads to showTipsView and then delRoom. The
 * ItemTouchHelper field is built when the activity object is created and attached in onInit; its
 * callbacks move items within roomInfoBeans and reach the adapter through the
 * familyRoomEditAdapter field. A successful delete removes the row and broadcasts a refresh entity
 * through BaseContext.
 */
package com.lanmenex.smartlife.activity;

import android.app.Service;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.FamilyRoomEditAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.bean.RoomInfoBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.Collections;
import java.util.List;

/*
 *文件描述：家庭润房间编辑界面
 */
public class FamilyRoomEditActivity extends BaseMvpActivity implements View.OnClickListener, FamilyRoomEditAdapter.OnItemClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recycler_room_edit)
    RecyclerView recyclerRoomEdit;
    @BindView(R.id.title_right)
    TextView titleRight;

    private static final String TAG = "FamilyRoomEditActivity";

    private FamilyRoomEditAdapter familyRoomEditAdapter;
    /**
     * The list handed to the adapter and reordered by onMove; adapter positions index into it.
     */
    private List<RoomInfoBean> roomInfoBeans;
    private String homeId;


    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        txtTitle.setText(R.string.edit_room_title);

        // Unchecked cast of the serialized extra; the element types are not checked here.
        roomInfoBeans = (List<RoomInfoBean>) getIntent().getSerializableExtra("room_bean");
        homeId = getIntent().getStringExtra("home_id");

        // Without the extra the screen stays empty: no adapter is set and the drag helper is never
        // attached.
        if (roomInfoBeans == null) {
            UIUtils.showToast("room is empty");
            return;
        }
        familyRoomEditAdapter = new FamilyRoomEditAdapter(roomInfoBeans);
        recyclerRoomEdit.setLayoutManager(new LinearLayoutManager(this));
        // Attached before the adapter is set; the helper's callbacks read familyRoomEditAdapter
        // only during a drag, after it has been assigned.
        helper.attachToRecyclerView(recyclerRoomEdit);
        familyRoomEditAdapter.setItemClickListener(this);
        recyclerRoomEdit.setAdapter(familyRoomEditAdapter);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_room_edit;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                // The right title action just finishes the activity.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, FamilyRoomEditAdapter.ViewName viewName, int position) {
        // Only the delete button opens the confirmation; taps elsewhere on a row are just logged.
        if (FamilyRoomEditAdapter.ViewName.DELBTN == viewName) {
            showTipsView(position);
        } else {
            Logger.i(TAG, "我item被点击了====" + position);
        }

    }


    private void showTipsView(int position) {

        DialogUtils.getInstance().showMessageDialog(FamilyRoomEditActivity.this,
                getResources().getString(R.string.del_device_tips),
                getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure), false, type -> {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        // position was captured when the delete button was tapped, so it must
                        // still match the list when the user confirms.
                        delRoom(String.valueOf(roomInfoBeans.get(position).getRoom_id()), position);
                    }
                });
    }


    /**
     * 删除房间
     * @param roomId 房间id
     */
    private void delRoom(String roomId, int position) {
        showLoading();
        // On success the row is removed from the adapter and a NetEntity with task id APP_Refesh
        // is broadcast through BaseContext; on failure the reason is toasted.
        NetCtrl.getInstance().delRoom(TAG, roomId, entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
            closeLoading();
            if (type == Cfg.OperationResultType.SUCCESS) {
                familyRoomEditAdapter.remove(position);
                NetEntity netEntity = new NetEntity();
                netEntity.setTaskId("APP_Refesh");
                BaseContext.baseContext.sendBroadcast(netEntity);
            } else {
                UIUtils.showToast(type.getMessage());
            }
        }));
    }

    /*获取房间信息*/
    private void getRoomInfo(String homeId) {

        // Rebuilds from the data array of the response, replacing both roomInfoBeans and the
        // adapter; homeId must parse as an int.
        NetCtrl.getInstance().getRoomList(TAG, Integer.parseInt(homeId), entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
            if (type == Cfg.OperationResultType.SUCCESS) {
                roomInfoBeans = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", RoomInfoBean.class);
                Logger.i(TAG, "获取房间列表==>" + roomInfoBeans.toString());
                familyRoomEditAdapter = new FamilyRoomEditAdapter(roomInfoBeans);
                recyclerRoomEdit.setLayoutManager(new LinearLayoutManager(FamilyRoomEditActivity.this));
                recyclerRoomEdit.setAdapter(familyRoomEditAdapter);
            } else {
                UIUtils.showToast("获取房间列表失败");
            }
        }));
    }


    /**
     * Drag-only touch helper: the swipe flags are 0 in every branch, so onSwiped is never reached.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        /**
         * 设置拖动模式
         */
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int dragFlag, swipeFlag;
            // GridLayoutManager is tested first because it extends LinearLayoutManager; in the
            // reverse order, grids would get only vertical drag.
            if (layoutManager instanceof GridLayoutManager) {
                dragFlag = ItemTouchHelper.DOWN | ItemTouchHelper.UP
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlag = 0;
            } else if (layoutManager instanceof LinearLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlag = 0;
            } else {
                dragFlag = 0;
                swipeFlag = 0;
            }
            return makeMovementFlags(dragFlag, swipeFlag);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ViewHolder target) {
            //拖动时的回调 当拖动开始后会回调该方法 getAdapterPostion() 得到原来位置 target.getAdapterPosition（）得到 拖动后将要显示的位置
            int fromPosition = holder.getAdapterPosition();
            int toPostion = target.getAdapterPosition();
            //更新数据源的集合
            if (fromPosition < toPostion) {
                for (int i = fromPosition; i < toPostion; i++) {
                    Collections.swap(roomInfoBeans, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPostion; i--) {
                    Collections.swap(roomInfoBeans, i, i - 1);
                }
            }
            // notifyItemMoved animates the single move; returning true tells ItemTouchHelper the
            // move was applied, so dragging continues from the new position.
            familyRoomEditAdapter.notifyItemMoved(fromPosition, toPostion);

            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            //是否可以被拖动
            return true;
        }

        @Override
        public void onSelectedChanged(@NonNull RecyclerView.ViewHolder viewHolder, int actionState) {
            //拖动时的状态回调，当选中后改变背景
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(0);
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            //回复原来颜色
            super.clearView(recyclerView, viewHolder);
            // After the drop, notifyDataSetChanged rebinds every row so the views reflect the
            // reordered list.
            viewHolder.itemView.setBackgroundColor(0);
            familyRoomEditAdapter.notifyDataSetChanged();
        }
    });


}
