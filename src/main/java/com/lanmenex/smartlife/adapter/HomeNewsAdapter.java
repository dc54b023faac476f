/*
 * Lists messages in a RecyclerView, one row per MsgBean, putting msgName in the content text and
 * msgType in the tips text. The ViewHolder looks up the row's image, tips, content, time and
 * number views once when a row is inflated. onBindViewHolder then sets text on some of those views
 * from the list element at the bound position. Row taps go to the onClickListener registered
 * through setOnClickListener, along with the row index.
 */
package com.lanmenex.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.MsgBean;

import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.ViewHolder> {

    private onClickListener mOnClickListener;
    private List<MsgBean> mData;

    public HomeNewsAdapter(List<MsgBean> data){
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_news_frg_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.txtContent.setText(mData.get(i).msgName);

        viewHolder.txtTips.setText(mData.get(i).msgType);
        viewHolder.txtNumber.setText("3");

        // The bound index is captured in a local for the anonymous listener, so a tap reports the
        // index from this bind.
        int position = i;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null message list counts as empty, giving zero rows.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtTips;
        TextView txtContent;
        TextView txtTime;
        TextView txtNumber;

        /**
         * Views are found once here, so rebinding a recycled row does not repeat the findViewById
         * lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_news_type);
            txtTips = itemView.findViewById(R.id.txt_news_tips);
            txtContent = itemView.findViewById(R.id.txt_news_content);
            txtTime = itemView.findViewById(R.id.news_time);
            txtNumber = itemView.findViewById(R.id.news_number);

        }
    }

    public void setOnClickListener(onClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    /**
     * Receives the adapter position of the tapped message row.
     */
    public interface onClickListener{
        void onItemClick(int position);
    }
}
