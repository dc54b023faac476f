/*
 * Binds a title row to one of two header forms: a home header for share lists or a sender header
 * for accept lists.
 */
package com.lanmenex.smartlife.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.AcceptListBean;
import com.lanmenex.smartlife.bean.ShareListBean;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.txt_share_title);
    }

    public void update(FragmentActivity activity, ShareListBean position) {
        // The resource prefix is joined directly to the home name with no separator, so any
        // spacing must be in the string resource.
        title.setText(activity.getResources().getString(R.string.device_home) + position.getHome_name());
    }

    public void updataAccept(FragmentActivity activity, AcceptListBean position) {
        // This works the same way as update but uses the device_form prefix and the nickname of
        // the accept entry.
        title.setText(activity.getResources().getString(R.string.device_form) + position.getNickname());
    }
}
