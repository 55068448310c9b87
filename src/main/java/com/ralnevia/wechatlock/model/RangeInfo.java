package com.ralnevia.wechatlock.model;

/**
 * One row of the disguise list: its guise id, logo drawable, name and description. The
 * no-argument form leaves both ids 0 and the strings null.
 */
public final class RangeInfo {
	private int guiseId;
	private int logoResId;
	private String label;
	private String description;

	public RangeInfo() {

	}

	public RangeInfo(int guiseId, int logoResId, String label,
			String description) {
		this.guiseId = guiseId;
		this.logoResId = logoResId;
		this.label = label;
		this.description = description;
	}

	public final int getGuiseId() {
		return this.guiseId;
	}

	public final int getLogoResId() {
		return this.logoResId;
	}

	public final String getLabel() {
		return this.label;
	}

	public final String getDescription() {
		return this.description;
	}

}
