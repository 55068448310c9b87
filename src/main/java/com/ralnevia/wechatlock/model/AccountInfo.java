package com.ralnevia.wechatlock.model;

import java.io.Serializable;

/**
 * Serializable data holder. enabled and hidden start false. createTime and updateTime are never
 * filled in here, so callers must set them.
 */
public final class AccountInfo implements Serializable {
	
	private long createTime;
	private boolean enabled = false;
	private boolean hidden = false;
	private String title;
	private long updateTime;
	private String subtitle;
	private String pattern;
	private String question;
	private String answer;
	private String hint;
	private String token;

	public final long getCreateTime() {
		return this.createTime;
	}

	public final void setCreateTime(long paramDate) {
		this.createTime = paramDate;
	}

	public final void setTitle(String paramString) {
		this.title = paramString;
	}

	public final long getUpdateTime() {
		return this.updateTime;
	}

	public final void setUpdateTime(long paramDate) {
		this.updateTime = paramDate;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setSubtitle(String paramString) {
		this.subtitle = paramString;
	}

	public final void setPattern(String paramString) {
		this.pattern = paramString;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final void setQuestion(String paramString) {
		this.question = paramString;
	}
	
	public final String getPattern() {
		return this.pattern;
	}
	
	public final void setAnswer(String paramString) {
		this.answer = paramString;
	}

	public final String getQuestion() {
		return this.question;
	}

	public final void setHint(String paramString) {
		this.hint = paramString;
	}

	public final String getAnswer() {
		return this.answer;
	}

	public final void setToken(String paramString) {
		this.token = paramString;
	}

	public final String getHint() {
		return this.hint;
	}

	public final String getToken() {
		return this.token;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * One-way: no method in this class sets enabled back to false.
	 */
	public final void enable() {
		this.enabled = true;
	}

	/**
	 * One-way, like enable(): nothing here clears hidden.
	 */
	public final void hide() {
		this.hidden = true;
	}

}
