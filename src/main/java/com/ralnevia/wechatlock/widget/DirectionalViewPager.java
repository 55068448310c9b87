package com.ralnevia.wechatlock.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that setOrientation(VERTICAL) turns vertical: vertical swipes turn the pages and the pages
 * move vertically. The pager still works horizontally inside; touches are handed to it with x and
 * y swapped, and each page is drawn shifted from its horizontal place to the matching vertical
 * one.
 */
public class DirectionalViewPager extends ViewPager {

	public static final int VERTICAL = 1;

	private int orientation = 0;

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
		requestLayout();
	}

	/**
	 * Swaps the event's x and y, scaled to the other side's length. Applied twice it restores the
	 * event.
	 */
	private MotionEvent swapXY(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();
		event.setLocation(event.getY() / height * width, event.getX() / width * height);
		return event;
	}

	private void placePagesVertically() {
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			float offset = page.getLeft() - getScrollX();
			page.setTranslationX(-offset);
			page.setTranslationY(offset * getHeight() / getWidth());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (orientation != VERTICAL) {
			return super.onInterceptTouchEvent(event);
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
		swapXY(event); // the pages and the parent get the event as it came
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (orientation != VERTICAL) {
			return super.onTouchEvent(event);
		}
		boolean handled = super.onTouchEvent(swapXY(event));
		swapXY(event);
		return handled;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (orientation == VERTICAL) {
			placePagesVertically();
		}
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (orientation == VERTICAL) {
			placePagesVertically();
		}
	}
}
