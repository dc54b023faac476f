/*
 * Shows a title TextView that opens a 90dp-wide PopupWindow listing strings. Picking one puts it
 * in the title, closes the popup and reports the string and its position. initView builds the
 * title, the popup, its RecyclerView and PopupAdapter once, and setData refills both the local
 * list and the adapter. setActivity and setShowAsPup must be called before the popup is shown,
 * because showing uses mActivity for the icon and mAnchor for placement.
 */
package com.lanmenex.smartlife.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.PopupAdapter;
import com.lanmenex.smartlife.listener.OnSmartClickListener;
import com.lanmenex.smartlife.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartSpinner extends LinearLayout implements View.OnClickListener, OnSmartClickListener {
    private static final String TAG = "SmartSpinner";
    private Activity mActivity;
    public TextView tvTitle;
    private PopupWindow mPopupWindow;
    private View mAnchor;
    private RecyclerView mRecyclerView;
    private PopupAdapter mPopupAdapter;
    /**
     * Copy of the last list passed to setData; onItemClick reads labels from it by position.
     */
    private List<String> datas;

    public SmartSpinner(Context context) {
        this(context, null);
    }

    public SmartSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.smart_spinner, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);

        // Inflated with no parent, since the PopupWindow hosts it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.smart_spinner_popup, null, false);

        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);

        mPopupWindow.setWidth(ScreenUtil.dp2px(context, 90));
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//让点击外面能消失
        mPopupWindow.setOutsideTouchable(true);//让点击外面能消失
        mPopupWindow.setFocusable(true);//让点击外面能消失

        // Routes dismissal, including outside taps, through dismissPopup, which acts only while
        // isShowing is true.
        mPopupWindow.setOnDismissListener(() -> {
            dismissPopup();
        });


        mRecyclerView = contentView.findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mPopupAdapter = new PopupAdapter(context);
        mPopupAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mPopupAdapter);

        datas = new ArrayList<>();
    }

    /**
     * Must be set before showPopup or show, which position the popup against it.
     */
    public void setShowAsPup(View anchor) {
        this.mAnchor = anchor;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Tapping the title opens the popup if closed and closes it if open.
        if (R.id.tv_title == id ){
            if (mPopupWindow.isShowing()) {
                dismissPopup();
            }else{
                showPopup();
            }
        }
    }

    /**
     * The caller's list is copied, so later changes to it reach the spinner only through another
     * setData. The adapter is refilled from the same copy, so positions in both match.
     */
    public void setData(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);

        mPopupAdapter.clear();
        mPopupAdapter.addAll(this.datas);
    }

    public void dismissPopup() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();

            Drawable nav_up = mActivity.getDrawable(R.mipmap.pop);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon would have empty bounds.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, nav_up, null);

        }
    }

    public void showPopup() {
        // Drops the popup below the anchor, its end edge aligned with the anchor's end and moved
        // 3dp left by the negative x offset.
        mPopupWindow.showAsDropDown(mAnchor, -ScreenUtil.dp2px(mActivity,3), 0, Gravity.END);

        Drawable nav_up = mActivity.getDrawable(R.mipmap.pop);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, nav_up, null);

    }

    public void show(){
        // Places the popup at the top of the anchor's window with no offset.
        mPopupWindow.showAtLocation(mAnchor, Gravity.TOP, 0,0);
        Drawable nav_up = mActivity.getDrawable(R.mipmap.pop);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, nav_up, null);

    }

    @Override
    public void onItemClick(View itemView, Map<String, Object> record, int itemPosition) {
        // itemPosition indexes the copied list, which matches the adapter because setData filled
        // both from it.
        tvTitle.setText(datas.get(itemPosition));
        dismissPopup();

        if(listener!= null){
            listener.onItemClick(datas.get(itemPosition),itemPosition);
        }
    }

    public interface OnSmartSpinnerListener{
        void onItemClick(String content,int itemPosition);
    }
    private OnSmartSpinnerListener listener;

    public void setListener(OnSmartSpinnerListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the whole activity window's alpha, from 0 transparent to 1 opaque; setActivity must
     * have been called first.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }
    public void setActivity(Activity activity) {
        this.mActivity=activity;
    }
}
