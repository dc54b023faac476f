/*
 * Lists homes in a RecyclerView, showing each HomeInfoBean's home_name in a row and passing the
 * tapped row's index to a HomeInfoOnItemClickListener. RecyclerView inflates rows in
 * onCreateViewHolder, and the ViewHolder caches the name and device-count views once per inflated
 * row. onBindViewHolder then fills the name from the list at the bound position.
 * setOnClickListener stores the callback that each row's click handler calls.
 */
package com.lanmenex.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.bean.HomeInfoBean;

import java.util.List;

public class HomeInfoAdapter extends RecyclerView.Adapter<HomeInfoAdapter.ViewHolder> {

    private List<HomeInfoBean> homeInfoBeans;
    private HomeInfoOnItemClickListener itemClickListener;

    public HomeInfoAdapter(List<HomeInfoBean> homeInfoBeans){
        this.homeInfoBeans = homeInfoBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_info_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.txtHomeName.setText(homeInfoBeans.get(i).home_name);

        ProjectContext.appContext.getResources().getString(R.string.count_dev);

        // The bound index is copied into a local for the anonymous listener, so a click reports
        // the position held at bind time.
        int position = i;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so nothing is drawn.
        return homeInfoBeans == null ? 0 : homeInfoBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once when the row is inflated and reused each time the row is
         * rebound.
         */
        private TextView txtHomeName;
        private TextView txtDevicesCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtHomeName = itemView.findViewById(R.id.txt_home_name);
            txtDevicesCount = itemView.findViewById(R.id.txt_device_count);

        }
    }

    /**
     * Receives the adapter position of the tapped home row.
     */
    public interface HomeInfoOnItemClickListener{
           void onItemClick(int position);
    }

    public void setOnClickListener(HomeInfoOnItemClickListener clickListener){
        itemClickListener = clickListener;
    }
}
