/*
 * Loads the launchable apps with Grid.load_pacs and shows them in a GridView through
 * DrawerAdapter. A tap returns that entry's name as the "result" extra with RESULT_OK and
 * finishes, so the caller must start this activity for a result to get the pick.
 */
package com.garritro.air;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Lists the launchable apps as the drawer does; a tap returns the app's package under "result".
 */
public class SelectAppGrid extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applistselectview);
		final Grid.Pac[] pacs = Grid.load_pacs(getPackageManager());
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new DrawerAdapter(this, pacs));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The grid position indexes pacs directly because DrawerAdapter keeps the array's
				// order. pacs is final so the listener can reach it.
				setResult(RESULT_OK, new Intent().putExtra("result", pacs[position].name));
				finish();
			}
		});
	}
}
