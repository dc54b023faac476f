/*
 * Lists homes for a picker and marks the current one with a selected name and a visible check
 * image. The constructor seeds currentItem from the "home_id" string in shared preferences.
 * getView compares each bean's home_id with currentItem while filling recycled rows.
 * setCurrentItem only stores the new id, so the caller has to refresh the list for the mark to
 * move.
 */
package com.lanmenex.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.HomeInfoBean;

import java.util.List;

/**
 * @ClassName FamilyDataAdapter
 * @Description 家庭列表
 */
public class FamilyDataAdapter extends BaseAdapter {
    private List<HomeInfoBean> homeInfoBeans;
    private int currentItem;

    public FamilyDataAdapter(List<HomeInfoBean> homeInfoBeans) {
        this.homeInfoBeans = homeInfoBeans;
        // Integer.parseInt throws NumberFormatException when the stored home_id is not a whole
        // number.
        currentItem = Integer.parseInt(BaseContext.sharedPreferUtils.getString("home_id"));
    }

    @Override
    public int getCount() {
        return homeInfoBeans == null ? 0 : homeInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return homeInfoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_pop_item, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.txt_pop_item);
            holder.imgCheck = convertView.findViewById(R.id.img_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(homeInfoBeans.get(position).home_name);

        // Matches by home id, not by row position, so a reordered list still marks the right home.
        if (getCurrentItem() == homeInfoBeans.get(position).home_id) {
            holder.textView.setSelected(true);
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setSelected(false);
            // INVISIBLE rather than GONE keeps the check image's space, so the names stay aligned.
            holder.imgCheck.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView textView;
        public ImageView imgCheck;
    }
}
