/*
 * Records the long-pressed drawer app in Grid's static fields, so the context menu that Grid
 * builds can show its label and act on its package.
 */
package com.garritro.air;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

public class DrawerLongClickListener implements AdapterView.OnItemLongClickListener {

	Context mContext;
	Grid.Pac[] pacsForAdapter;
	PackageManager pmForListener;

	public DrawerLongClickListener(Context ctxt, Grid.Pac[] pacs, PackageManager pm) {
        mContext = ctxt;
        pacsForAdapter = pacs;
        pmForListener = pm;
    }

	public DrawerLongClickListener(Grid grid) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		Grid.AppLabel = pacsForAdapter[position].label;
		Grid.PackageName = pacsForAdapter[position].name;
		Grid.AppIcon = pacsForAdapter[position].icon;
		// Returning false leaves the press unhandled, which lets the GridView go on to open its
		// registered context menu.
		return false;
    }

}
