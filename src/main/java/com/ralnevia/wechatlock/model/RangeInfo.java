package com.ralnevia.wechatlock.model;

/**
 * Stores startIndex and endIndex as given, without checking their order or bounds. The no-argument
 * form leaves both 0 and the strings null.
 */
public final class RangeInfo {
	private int startIndex;
	private int endIndex;
	private String label;
	private String description;

	public RangeInfo() {

	}

	public RangeInfo(int startIndex, int endIndex, String label,
			String description) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.label = label;
		this.description = description;
	}

	public final int getStartIndex() {
		return this.startIndex;
	}

	public final int getEndIndex() {
		return this.endIndex;
	}

	public final String getLabel() {
		return this.label;
	}

	public final String getDescription() {
		return this.description;
	}

}
