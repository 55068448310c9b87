/*
 * Supplies the activity's keyItems to the keypad grid, one ToggleButton per LabelCount. It reuses
 * inflated cells through a ViewHolder stored as the view tag. Value -1 is a disabled placeholder
 * with an empty background, and -2 is the delete key with its own selector. Each bind attaches a
 * new KeyClickListener for that item.
 */
package com.ralnevia.wechatlock.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.ralnevia.wechatlock.model.LabelCount;
import com.ft.eqd.swwl.R;

final class VerifyGridAdapter extends BaseAdapter {
	final VerifyActivity activity;
	
	VerifyGridAdapter(VerifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return this.activity.keyItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.keyItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the id; items have no other stable key.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LabelCount labelCount = this.activity.keyItems.get(position);
		ViewHolder h = null;
		if (convertView == null) {
			// Inflated without a parent, so the cell is not attached to the grid here; the adapter
			// returns it instead.
			convertView = this.activity.inflater.inflate(R.layout.layout_grid_item, null);

			h = new ViewHolder(this);
			h.button = (ToggleButton) convertView.findViewById(R.id.btn_keyboard);

			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		h.button.setText(labelCount.getLabel());
		h.button.setTextOn(labelCount.getLabel());
		h.button.setTextOff(labelCount.getLabel());
		
		// Only values -1 and -2 change the background or enabled state; digit keys keep the
		// layout's default look.
		if (labelCount.getValue() == -1)	// 占位按钮
		{
			h.button.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.image_verify_button_emtpy));
			h.button.setEnabled(false);
		}
		else if(labelCount.getValue() == -2)	//删除按钮
		{
			h.button.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_verify_delete_selector) );
		}

		// A new listener on each bind ties a reused cell to the item now at this position.
		h.button.setOnClickListener(new KeyClickListener(this, labelCount));

		return convertView;
	}
}
