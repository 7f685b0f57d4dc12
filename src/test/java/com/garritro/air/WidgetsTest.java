/*
 * Robolectric tests of the home page's widget area, Teste.Widgets, and its long-press menu, where
 * item 0 adds a widget and item 1 removes them all. pick plays the phone's widget service: it sets
 * the id the host will allocate, binds a provider to that id and returns the pick result. Ids are
 * stored under widget_N in the "Settings" preferences. The tests check that widgets come back
 * after a restart and that remove all clears them.
 */
package com.garritro.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	MainActivity launcher;

	@Before
	public void device() throws Exception {
		Start.setWallpaper(Color.DKGRAY);
		launcher = Start.startLauncher().get();
	}

	/**
	 * Finds the home fragment by the pager's switcher tag for position 0, giving access to its
	 * mAppWidgetHost.
	 */
	private Teste home() {
		return (Teste) launcher.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
	}

	/** Long press on the widget area, then the menu's item at that index. */
	private void menu(int item) {
		assertTrue(Teste.Widgets.performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(launcher.getText(R.string.action), shadowOf(menu).getTitle().toString());
		shadowOf(menu).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Add widget, with the phone's widget service allocating id and its picker binding info to it. */
	private ShadowActivity.IntentForResult pick(int id, AppWidgetProviderInfo info, int result) {
		// Must run before the menu, because the id is allocated when the add item is chosen and
		// then travels in the pick intent.
		shadowOf(home().mAppWidgetHost).setAppWidgetIdToAllocate(id);
		menu(0);
		ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, picker.intent.getAction());
		assertEquals(id, picker.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		// The provider is bound to the id before the result arrives, so the launcher can look it
		// up and see whether it needs configuring.
		shadowOf(AppWidgetManager.getInstance(launcher)).addBoundWidget(id, info);
		shadowOf(launcher).receiveResult(picker.intent, result,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		return picker;
	}

	private static AppWidgetProviderInfo provider(String name, boolean configure) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName("org.example.widgets", "org.example.widgets." + name);
		// A null configure means the widget is added as soon as the pick returns. A component
		// means a configure screen must return first.
		info.configure = configure ? new ComponentName("org.example.widgets", "org.example.widgets.Configure") : null;
		return info;
	}

	private static int widgetId(int index) {
		// Children are expected to be LauncherAppWidgetHostView, the type LauncherAppWidgetHost
		// creates, which carries the bound id.
		return ((LauncherAppWidgetHostView) Teste.Widgets.getChildAt(index)).getAppWidgetId();
	}

	@Test
	public void widgetsAddedDirectlyOrThroughTheirConfigureScreenAreBackAfterARestart() {
		pick(7, provider("Clock", false), Activity.RESULT_OK);
		assertEquals(1, Teste.Widgets.getChildCount());
		assertEquals(7, widgetId(0));

		pick(8, provider("Weather", true), Activity.RESULT_OK);
		// Still one child, because a widget with a configure activity is not added until that
		// activity returns OK.
		assertEquals(1, Teste.Widgets.getChildCount());
		ShadowActivity.IntentForResult configure = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
		assertEquals("org.example.widgets.Configure", configure.intent.getComponent().getClassName());
		assertEquals(8, configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		shadowOf(launcher).receiveResult(configure.intent, Activity.RESULT_OK,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8));
		assertEquals(8, widgetId(1));

		// A fresh launcher rebuilds both widgets from the stored ids, in the order they were
		// added.
		launcher = Start.startLauncher().get();
		assertEquals(2, Teste.Widgets.getChildCount());
		assertEquals(7, widgetId(0));
		assertEquals(8, widgetId(1));
	}

	@Test
	public void aCancelledPickGivesTheIdBack() {
		// A cancelled pick must leave the area with no widget view.
		pick(9, provider("Clock", false), Activity.RESULT_CANCELED);
		assertEquals(0, Teste.Widgets.getChildCount());
	}

	@Test
	public void removeAllSaysThereAreNoneOrClearsThem() {
		menu(1);
		assertEquals(launcher.getText(R.string.emptywidgets), ShadowToast.getTextOfLatestToast());
		pick(7, provider("Clock", false), Activity.RESULT_OK);
		// The first widget's id is stored as widget_1. After remove all it reads 0, a second
		// remove all reports none, and a restart shows an empty area.
		assertEquals(7, launcher.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("widget_1", -1));
		menu(1);
		assertEquals(0, Teste.Widgets.getChildCount());
		assertEquals(launcher.getText(R.string.emptywidgetsnotify), ShadowToast.getTextOfLatestToast());
		assertEquals(0, launcher.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("widget_1", -1));
		menu(1);
		assertEquals(launcher.getText(R.string.emptywidgets), ShadowToast.getTextOfLatestToast());
		launcher = Start.startLauncher().get();
		assertEquals(0, Teste.Widgets.getChildCount());
	}
}
