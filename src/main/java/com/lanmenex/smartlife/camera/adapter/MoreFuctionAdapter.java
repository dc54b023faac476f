/*
 * RecyclerView adapter that inflates one move_function_item row for each entry of items. The row
 * count follows the list size, with null treated as empty. Binding leaves each inflated row as it
 * is.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;

import java.util.List;

public class MoreFuctionAdapter extends RecyclerView.Adapter<MoreFuctionAdapter.ViewHolder> {

    private List<String> items;

    @Override
    public MoreFuctionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     // attachToRoot is false so RecyclerView adds the row itself, while the parent's layout params
     // still apply.
     View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.move_function_item,parent,false);
     return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreFuctionAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {
        public ViewHolder(View view){
           super(view);


        }
    }
}
