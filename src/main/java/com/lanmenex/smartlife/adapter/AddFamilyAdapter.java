/*
 * Lists room names for a new home as checkboxes. The ticks are kept as row positions in a set, not
 * as names. A click on a row flips its position in the set and then tells the optional listener.
 * getListCheck walks the current list and returns the names whose positions are ticked, in list
 * order.
 */
package com.lanmenex.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room names with a tick each, for a new home; getListCheck gives the ticked names in list order.
 */
public class AddFamilyAdapter extends RecyclerView.Adapter<AddFamilyAdapter.RoomHolder> {

    public enum ViewName {
        ITEM
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    private List<String> rooms;
    /**
     * Holds row positions, not names. setData does not clear it, so the same positions stay ticked
     * against a new list.
     */
    private final Set<Integer> checked = new HashSet<>();
    private OnItemClickListener itemClickListener;

    public AddFamilyAdapter(List<String> rooms) {
        this.rooms = rooms;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<String> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    /**
     * For example, with rooms [A, B, C] and C then A ticked, this returns [A, C]: list order, not
     * click order.
     */
    public List<String> getListCheck() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            if (checked.contains(i)) {
                list.add(rooms.get(i));
            }
        }
        return list;
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_family_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomHolder holder, int position) {
        holder.room.setText(rooms.get(position));
        // The box is set from the set on every bind, so a recycled row does not keep the tick of
        // the row it showed before.
        holder.room.setChecked(checked.contains(position));
        holder.room.setOnClickListener(v -> {
            // The holder's current position is read at click time rather than the bound one, which
            // may be stale if rows have moved.
            int at = holder.getAdapterPosition();
            // remove returns false when the position was not ticked, and then it is added. One
            // click therefore flips the state.
            if (!checked.remove(at)) {
                checked.add(at);
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, ViewName.ITEM, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return rooms == null ? 0 : rooms.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final CheckBox room;

        RoomHolder(View itemView) {
            super(itemView);
            room = itemView.findViewById(R.id.cb_room);
        }
    }
}
