/*
 * Serializable bean whose fields are all primitives or Strings, so default Java serialization
 * handles the whole object. Setters store arguments as given with no checks; unset strings read
 * back as null and unset codes as 0.
 */
package com.ralnevia.wechatlock.model;

import java.io.Serializable;

/**
 * The version and share info of version.json. newVersion and forcedUpdate start false, and the
 * callers set the rest from the JSON.
 */
public final class AccountInfo implements Serializable {
	
	/**
	 * A long, so a fresh instance reports 0 until setVersionCode is called.
	 */
	private long versionCode;
	private boolean newVersion = false;
	private boolean forcedUpdate = false;
	/**
	 * Stored raw; nothing here checks that it is a well-formed URL or non-null.
	 */
	private String releaseUrl;
	/**
	 * Kept separately from versionCode; both default to 0 and are never compared inside this
	 * class.
	 */
	private long allowVersionCode;
	private String versionName;
	private String versionInfo;
	/**
	 * The four share strings have matching getters and setters and no defaults beyond null.
	 */
	private String shareTitle;
	private String shareUrl;
	private String shareTimeline;
	private String shareFriend;

	public final long getVersionCode() {
		return this.versionCode;
	}

	public final void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	public final void setReleaseUrl(String releaseUrl) {
		this.releaseUrl = releaseUrl;
	}

	public final long getAllowVersionCode() {
		return this.allowVersionCode;
	}

	public final void setAllowVersionCode(long allowVersionCode) {
		this.allowVersionCode = allowVersionCode;
	}

	public final String getReleaseUrl() {
		return this.releaseUrl;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	public final String getVersionName() {
		return this.versionName;
	}

	public final void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	
	public final String getVersionInfo() {
		return this.versionInfo;
	}
	
	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final String getShareTitle() {
		return this.shareTitle;
	}

	public final void setShareTimeline(String shareTimeline) {
		this.shareTimeline = shareTimeline;
	}

	public final String getShareUrl() {
		return this.shareUrl;
	}

	public final void setShareFriend(String shareFriend) {
		this.shareFriend = shareFriend;
	}

	public final String getShareTimeline() {
		return this.shareTimeline;
	}

	public final String getShareFriend() {
		return this.shareFriend;
	}

	/**
	 * Reports only what markNewVersion recorded; there is no way to pass a value in.
	 */
	public final boolean hasNewVersion() {
		return this.newVersion;
	}

	/**
	 * One-way: no method in this class sets newVersion back to false.
	 */
	public final void markNewVersion() {
		this.newVersion = true;
	}

	/**
	 * One-way, like markNewVersion(): nothing here clears forcedUpdate.
	 */
	public final void markForcedUpdate() {
		this.forcedUpdate = true;
	}

}
