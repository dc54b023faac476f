/*
 * Shows country rows in the order the caller's list already has, with a letter header on the first
 * row of each letter. getPositionForSection scans from the top for the first row whose sort letter
 * matches, and getView compares its own position with that result to decide whether to show the
 * header.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.CountryCodeBean;

import java.util.List;

/**
 * Countries grouped by their first letter: the first row of each letter shows the letter above
 * the name; the code is on the right.
 */
public class GroupListViewAdapter extends BaseAdapter {

    private final List<CountryCodeBean> list;
    private final Context context;

    public GroupListViewAdapter(List<CountryCodeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The first row whose letter is the given one, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // The letter is compared as a char code, so section 'B' is 66, and only the uppercased
            // first letter of the sort letters counts.
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        }
        CountryCodeBean bean = list.get(position);
        TextView letter = convertView.findViewById(R.id.txt_letter);
        // With "Albania" at 0 and "Austria" at 1, both under A, only position 0 equals
        // getPositionForSection('A'). The header shows there and is GONE at position 1.
        boolean first = position == getPositionForSection(bean.getSortLetters().toUpperCase().charAt(0));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(bean.getSortLetters());
        ((TextView) convertView.findViewById(R.id.txt_country)).setText(bean.getDisplayCountry());
        ((TextView) convertView.findViewById(R.id.txt_code)).setText("+" + bean.getCountryCode());
        return convertView;
    }
}
