/*
 * Binds one system-news row in a RecyclerView: it shows the sharer's icon, user name, device name
 * and remark, and chooses between a two-button row and an already-added label. The constructor
 * looks up the views once and routes the three clickable texts to the same onClick.
 */
package com.lanmenex.smartlife.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.SystemNewsBean;
import com.lanmenex.smartlife.util.ImageLoader;

public class SystemNewsViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    private TextView txtShareName;
    private TextView txtDevices;
    private TextView txtRemarks;
    private TextView txtHomeName;
    private TextView rejustBtn;
    private TextView acceptBtn;
    private TextView alreadyAccept;
    private ImageView imgDevices;
    private LinearLayout linearLayout;

    public SystemNewsViewHolder(View itemView) {
        super(itemView);
        imgDevices = itemView.findViewById(R.id.img_icon_pic);
        txtShareName = itemView.findViewById(R.id.txt_share_name);
        txtDevices = itemView.findViewById(R.id.txt_devices_name);
        txtRemarks = itemView.findViewById(R.id.remark_name);
        txtHomeName = itemView.findViewById(R.id.txt_device_home);
        linearLayout = itemView.findViewById(R.id.ll_two_btn);
        rejustBtn = itemView.findViewById(R.id.txt_reject_btn);
        acceptBtn = itemView.findViewById(R.id.txt_accept_btn);
        alreadyAccept = itemView.findViewById(R.id.txt_already_accept);
        // All three texts share this holder as listener, so onClick tells them apart by view id.
        rejustBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        alreadyAccept.setOnClickListener(this);
    }

    public void addDataSystemNews(SystemNewsBean systemNewsBean) {
        // The icon is loaded in circular form through ImageLoader, before the text fields are
        // filled.
        ImageLoader.circleLoad(imgDevices, systemNewsBean.getIcon());
        txtShareName.setText(systemNewsBean.username);
        txtDevices.setText(systemNewsBean.device_name);
        txtRemarks.setText(systemNewsBean.remark);
        // Only status 0 shows the reject/accept row; any other value shows the already-added label
        // instead. INVISIBLE rather than GONE keeps the space of the hidden view, so the row
        // height stays the same in both states.
        if (systemNewsBean.share_status == 0) {
            linearLayout.setVisibility(View.VISIBLE);
            alreadyAccept.setVisibility(View.INVISIBLE);
        } else {
            linearLayout.setVisibility(View.INVISIBLE);
            alreadyAccept.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reject_btn:       // 拒绝
                break;
            case R.id.txt_accept_btn:       // 接受
                break;
            case R.id.txt_already_accept:   // 已添加
                break;
            default:
                break;
        }
    }
}
