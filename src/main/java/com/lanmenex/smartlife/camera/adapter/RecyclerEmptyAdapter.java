/*
 * Renders placeholder rows for an empty list. Each item is a map whose "Type" entry holds the
 * EmptyLayout.EmptyType that the row's EmptyLayout displays.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.BaseUniversalAdapter;
import com.lanmenex.smartlife.camera.view.EmptyLayout;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.Map;

/**
 * 列表无数据适配器
 */

public class RecyclerEmptyAdapter extends BaseUniversalAdapter<Map<String, Object>> {

	private LinearLayout.LayoutParams layoutParams;

	public RecyclerEmptyAdapter(Context context) {
		super(context,R.layout.list_empty_adapte);
	}

	@Override
	protected void convert(ViewHolder viewHolder, Map<String, Object> item, int position) {
		final EmptyLayout mEmptyItemLayout = (EmptyLayout) viewHolder.getView(R.id.emptyItemLayout);
		// The "Type" value must be an EmptyLayout.EmptyType, or this cast throws
		// ClassCastException.
		EmptyLayout.EmptyType type = (EmptyLayout.EmptyType) item.get("Type");
		mEmptyItemLayout.setType(type);
		// Setting a listener makes the layout clickable, so taps on the placeholder are consumed
		// with no action.
		mEmptyItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

	}
}
