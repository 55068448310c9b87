/*
 * Holds the ToggleButton of one keypad cell, kept as the view's tag so VerifyGridAdapter can skip
 * findViewById on reused views.
 */
package com.ralnevia.wechatlock.activity;

import android.widget.ToggleButton;

final class ViewHolder {
	ToggleButton button;
	final VerifyGridAdapter adapter;

	ViewHolder(VerifyGridAdapter verifyGridAdapter) {
		this.adapter = verifyGridAdapter;
	}

}
