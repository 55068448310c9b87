package com.ralnevia.wechatlock.model;

/**
 * One key of the password keypad: its label and its digit, or -1 for the blank key and -2 for
 * delete. No setters, so both are fixed once constructed.
 */
public final class LabelCount {
	private int value;
	private String label;
	private boolean selected;

	public LabelCount(String label, int value, boolean selected) {
		this.label = label;
		this.value = value;
		this.selected = selected;
	}

	public final String getLabel() {
		return this.label;
	}

	public final int getValue() {
		return this.value;
	}

}
