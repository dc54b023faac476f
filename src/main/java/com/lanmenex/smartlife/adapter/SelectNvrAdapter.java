/*
 * Drives an ExpandableListView of NVR groups whose children are maps from a channel name to a
 * checked flag. Group rows carry a checkbox that starts checked and whose clicks this adapter
 * handles; child checkboxes are display-only and mirror the map values. Unchecking a group
 * checkbox sets every child flag in every group to false in place and redraws. Callers can read
 * the result through getChildList. Checking it again changes only the checkbox, not the flags.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenex.smartlife.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectNvrAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private final Context myContext;
    List<String> mGroupList;
    /**
     * One list per group. Each entry maps a label to its checked state, and onClick rewrites these
     * maps in place.
     */
    List<List<Map<String, Boolean>>> mChildList;


    private final ArrayList<Integer> mSelectChannel;
    private ViewHolderItem holderItem;

    /**
     * Points to a group checkbox. It is assigned only when a group view is inflated, so with
     * several groups it refers to the most recently inflated one.
     */
    public CheckBox mCheckbox_select;

    public SelectNvrAdapter(List<String> groupList, List<List<Map<String, Boolean>>> childList, ArrayList<Integer> selectChannel, Context context) {
        mGroupList = groupList;
        mChildList = childList;
        mSelectChannel = selectChannel;
        myContext = context;
    }
    /**
     * Replaces the child data without notifying; call notifyDataSetChanged afterwards for the
     * views to update.
     */
    public void setChildListData(List<List<Map<String, Boolean>>> selectChildList){
        this.mChildList = selectChildList;
    }

    /**
     * 获取所有组的孩子列表
     */
    public List<List<Map<String, Boolean>>> getChildList() {
     // Returns the live list, including any flags cleared by onClick.
     return mChildList;
    }


    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup;
        if (convertView == null) {
            // Group rows reuse nvr_content_item, the same layout that child rows use.
            convertView = LayoutInflater.from(myContext).inflate(R.layout.nvr_content_item, parent, false);
            holderGroup = new ViewHolderGroup();
            holderGroup.tv_groupName = convertView.findViewById(R.id.tv_groupName);
            mCheckbox_select = holderGroup.checkbox_select;
            // The checkbox is found, checked and wired only on inflation. Recycled group views
            // keep their listener and checked state, and the holder never stores the checkbox.
            mCheckbox_select = convertView.findViewById(R.id.checkbox_select);
            mCheckbox_select.setChecked(true);
            mCheckbox_select.setOnClickListener(this);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        holderGroup.tv_groupName.setText(mGroupList.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(myContext).inflate(R.layout.nvr_content_item, parent, false);
            holderItem = new ViewHolderItem();
            holderItem.img_icon = convertView.findViewById(R.id.iv_icon);
            holderItem.tv_groupName = convertView.findViewById(R.id.tv_groupName);
            holderItem.checkbox = convertView.findViewById(R.id.checkbox_select);
            // Children cannot be toggled by tapping; their check mark follows the map value on
            // each bind.
            holderItem.checkbox.setEnabled(false);
            holderItem.checkbox.setClickable(false);
            convertView.setTag(holderItem);
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();
        }

        holderItem.img_icon.setImageDrawable(myContext.getResources().getDrawable(R.mipmap.nvr_icon_scene));
        List<Map<String, Boolean>> child = mChildList.get(groupPosition);
        Map<String, Boolean> groupText = child.get(childPosition);
        // Label and state come from the map's entries. If a map holds more than one entry, the
        // last one iterated decides both.
        for(Map.Entry<String, Boolean> entry:groupText.entrySet()){
             holderItem.tv_groupName.setText(entry.getKey());
             holderItem.checkbox.setChecked(entry.getValue());
        }
          return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ViewHolderGroup {
        private TextView tv_groupName;
        private CheckBox checkbox_select;
    }

    private static class ViewHolderItem {
        private TextView tv_groupName;
        private CheckBox checkbox;
        private ImageView img_icon;
    }

    @Override
    public void onClick(View v) {

        // By the time this runs, the click has already toggled the checkbox, so unchecked means it
        // was just cleared. Replacing the value of an existing key adds no keys, so the entry loop
        // is not disturbed. For example, two groups with 3 and 2 channels get all 5 flags set to
        // false.
        if(!((CheckBox)v).isChecked()){
            // Applies the state to the stored group checkbox, which is the most recently inflated
            // one and not necessarily v.
            mCheckbox_select.setChecked(false);
            for (int i=0; i<mChildList.size();i++){
                List<Map<String, Boolean>> child = mChildList.get(i);
                for (int j=0; j<child.size();j++){
                    Map<String, Boolean> groupText = child.get(j);
                    for(Map.Entry<String, Boolean> entry:groupText.entrySet()){
                        String text = entry.getKey();
                        mChildList.get(i).get(j).put(text, false);
                    }
                }
            }
        }else {
            mCheckbox_select.setChecked(true);
        }
        // Redraws the child rows so their checkboxes show the updated flags.
        notifyDataSetChanged();
    }

}
