/*
 * Adapter for ModifyActivity's keypad GridView, built from the activity's keys list with one
 * ToggleButton per LabelCount. It reuses recycled cells through a KeyboardViewHolder stored as the
 * view tag. Each bind attaches a new KeyboardClickListener for the key at that position.
 */
package com.ralnevia.wechatlock.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.ralnevia.wechatlock.model.LabelCount;
import com.ft.eqd.swwl.R;

final class KeyboardGridAdapter extends BaseAdapter {
	final ModifyActivity modifyActivity;

	KeyboardGridAdapter(ModifyActivity modifyActivity) {
		super();
		this.modifyActivity = modifyActivity;
	}

	@Override
	public final int getCount() {
		return modifyActivity.keys.size();
	}

	@Override
	public final Object getItem(int position) {
		return modifyActivity.keys.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LabelCount labelCount = modifyActivity.keys.get(position);
		KeyboardViewHolder keyboardViewHolder;
		// Inflates only when no recycled view is offered; otherwise the holder is read from the
		// tag, which avoids repeating findViewById.
		if (convertView == null) {
			convertView = modifyActivity.inflater.inflate(R.layout.layout_grid_item, null);
			keyboardViewHolder = new KeyboardViewHolder(this);
			keyboardViewHolder.keyButton = (ToggleButton) convertView
					.findViewById(R.id.btn_keyboard);
			convertView.setTag(keyboardViewHolder);
		} else {
			keyboardViewHolder = (KeyboardViewHolder) convertView.getTag();
		}
		// The same label is set for text, on-text and off-text, so toggling the button never
		// changes what it shows.
		keyboardViewHolder.keyButton.setText(labelCount.getLabel());
		keyboardViewHolder.keyButton.setTextOn(labelCount.getLabel());
		keyboardViewHolder.keyButton.setTextOff(labelCount.getLabel());
		// Value -1 gets the empty-key background and is disabled, and -2 gets the delete
		// background. Digit keys are not restyled in this method.
		if (labelCount.getValue() == -1) {
			keyboardViewHolder.keyButton.setBackgroundDrawable(modifyActivity.getResources()
					.getDrawable(R.drawable.image_verify_button_emtpy));
			keyboardViewHolder.keyButton.setEnabled(false);
		} else if (labelCount.getValue() == -2) {
			keyboardViewHolder.keyButton.setBackgroundDrawable(modifyActivity.getResources()
					.getDrawable(R.drawable.image_verify_button_delete_normal));
		}
		// A fresh listener on every bind ties a recycled button to the key at its current
		// position.
		keyboardViewHolder.keyButton.setOnClickListener(new KeyboardClickListener(this, labelCount));
		return convertView;
	}

}
