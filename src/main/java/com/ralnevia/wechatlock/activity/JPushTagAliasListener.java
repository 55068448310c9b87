/*
 * JPush tag/alias result callback for GuideActivity. Only response code 6002 is acted on: it calls
 * setTags again with the same tag set and a null callback, so the retry's own result is not
 * reported back here.
 */
package com.ralnevia.wechatlock.activity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class JPushTagAliasListener implements TagAliasCallback {
	final GuideActivity guideActivity;

	JPushTagAliasListener(GuideActivity guideActivity) {
		super();
		this.guideActivity = guideActivity;
	}
	@Override
	public final void gotResult(int responseCode, String s, Set<String> set) {
		if (6002 == responseCode) {
			JPushInterface.setTags(guideActivity, set,null);
		}
	}

}
