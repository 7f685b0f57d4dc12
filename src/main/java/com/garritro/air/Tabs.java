/*
 * Hosts a ViewPager whose adapter builds a new settings fragment for each position and takes page
 * titles from TITLES. The page count is therefore TITLES.length.
 */
package com.garritro.air;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The settings screen: pages AnimationSettings, backgroundSettings and About.
 */
public class Tabs extends FragmentActivity {

	/**
	 * This order must match the switch in getItem: index 0 titles AnimationSettings, 1 titles
	 * backgroundSettings and 2 titles About.
	 */
	static final int[] TITLES = {R.string.animation, R.string.background, R.string.about_2};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new AnimationSettings();
				case 1:
					return new backgroundSettings();
				// Every position above 1 falls to About, so with three titles only position 2
				// reaches this branch.
				default:
					return new About();
				}
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getText(TITLES[position]);
			}
		});
	}
}
