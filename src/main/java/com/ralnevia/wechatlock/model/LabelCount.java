package com.ralnevia.wechatlock.model;

/**
 * No setters, so label and count are fixed once constructed.
 */
public final class LabelCount {
	private int count;
	private String label;
	private boolean selected;

	public LabelCount(String label, int count, boolean selected) {
		this.label = label;
		this.count = count;
		this.selected = selected;
	}

	public final String getLabel() {
		return this.label;
	}

	public final int getCount() {
		return this.count;
	}

}
