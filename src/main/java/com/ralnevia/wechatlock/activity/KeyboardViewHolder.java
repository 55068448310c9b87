/*
 * Caches the keypad ToggleButton of one grid cell so KeyboardGridAdapter can fetch it from the
 * cell's tag instead of searching the view again.
 */
package com.ralnevia.wechatlock.activity;

import android.widget.ToggleButton;

final class KeyboardViewHolder {
	final KeyboardGridAdapter owner;
	ToggleButton keyButton;

	KeyboardViewHolder(KeyboardGridAdapter owner) {
		super();
		this.owner = owner;
	}
}
