/*
 * Supplies the guide pager with three fixed fragments (first, second and third guide pages). They
 * are created once in the constructor and returned by position.
 */
package com.ralnevia.wechatlock.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralnevia.wechatlock.guide.GuideFirstFragment;
import com.ralnevia.wechatlock.guide.GuideSecondFragment;
import com.ralnevia.wechatlock.guide.GuideThirdFragment;

import java.util.ArrayList;

public final class GuidePagerAdapter extends FragmentPagerAdapter{
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentManager fragmentManager;

	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
        fragmentManager = fm;		
        fragments.add(new GuideFirstFragment());
        fragments.add(new GuideSecondFragment());
        fragments.add(new GuideThirdFragment());
	}

	@Override
	public final int getCount() {
		// fragments is assigned at its declaration and never reassigned in this class, so the
		// count is always 3.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		// The same fragment instance is returned every time a position is asked for. Positions
		// outside 0 to 2 throw IndexOutOfBoundsException.
		return fragments.get(position);
	}
}
