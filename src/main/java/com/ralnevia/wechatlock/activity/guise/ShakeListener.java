/*
 * Callbacks from ShakeDetector: onShakeStrong for a hard shake, onShakeWeak for a lighter one.
 */
package com.ralnevia.wechatlock.activity.guise;

public interface ShakeListener {
	public void onShakeStrong();
	public void onShakeWeak();
}
