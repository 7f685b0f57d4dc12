/*
 * Launches the app behind a tapped drawer cell, then applies the user's chosen transition. The
 * tapped position indexes the same Pac array the adapter was built from, and only the package name
 * is used to find the launch intent.
 */
package com.garritro.air;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

public class DrawerClickListener implements AdapterView.OnItemClickListener {

	Context mContext;
	Grid.Pac[] pacsForAdapter;
	public SharedPreferences preferences;
	PackageManager pmForListener;
	public static int animation1;
	public static int animation2;
	public static int animation3;
	public static int animation4;
	public static int animation_1;
	public static int animation_2;
	public static int animation_3;
	public static int animation_4;


	public DrawerClickListener(Context c, Grid.Pac[] pacs, PackageManager pm) {
        mContext = c;
        pacsForAdapter = pacs;
        pmForListener = pm;
    }

	public DrawerClickListener(Grid grid, Grid.Pac[] pacs, PackageManager pm) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Grid.appLaunchable gates every launch; while it is false, taps are ignored.
		if(Grid.appLaunchable){
		// Preferences are read on every tap, so a changed transition takes effect without
		// rebuilding the listener.
		preferences =  mContext.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		
		animation_1 = preferences.getInt("animation1", R.anim.in_bottom);
		animation_2 = preferences.getInt("animation2", R.anim.out_bottom);

		Intent intent = pmForListener.getLaunchIntentForPackage(pacsForAdapter[position].name);
		
			mContext.startActivity(intent);

		
	((Activity) mContext).overridePendingTransition(animation_1, animation_2);

		}
	}
}
