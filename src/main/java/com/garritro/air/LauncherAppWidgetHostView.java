package com.garritro.air;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The view of one widget on the home page.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

	public LauncherAppWidgetHostView(Context context) {
		super(context);
	}
}
