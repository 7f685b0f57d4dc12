/*
 * Robolectric tests of the app drawer page, reached through Grid's static drawerGrid after
 * MainActivity starts on a device with three apps besides the launcher itself. They cover the
 * list's order and column count and how DrawerAdapter styles items from loaded settings. They also
 * cover text colour chosen from the wallpaper's brightness or a stored choice, launching with
 * stored transitions, the long-press menu's uninstall and app-details actions, and updates when a
 * package is added or removed.
 */
package com.garritro.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Before
	public void device() throws Exception {
		Start.setWallpaper(Color.rgb(20, 30, 60));
		Start.installApp("org.example.notes", "notes");
		Start.installApp("org.example.camera", "Camera");
		Start.installApp("org.example.zebra", "Zebra");
	}

	/**
	 * Looks up where the drawer currently shows a label, so tests don't hardcode positions that
	 * shift with sorting. It returns -1 when the label is absent.
	 */
	private static int position(String label) {
		return Start.drawerLabels().indexOf(label);
	}

	@Test
	public void listsEachAppOnceSortedAndDrawnWithTheLoadedSettings() {
		// These settings are written before the launcher starts because Grid is expected to read
		// them while loading. width_port gives the column count, textsize the sp size, iconsize
		// the dp size, font a typeface asset, and pos3 2 forces black text.
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
				.putInt("width_port", 4).putInt("textsize", 15).putInt("iconsize", 40).putInt("pos3", 2)
				.putString("font", "fonts/robotobold.ttf").commit();
		MainActivity launcher = Start.startLauncher().get();
		// Sorting ignores case, so lowercase notes lands between Camera and Zebra. The launcher's
		// own app, Air, is listed first.
		assertEquals(List.of("Air", "Camera", "notes", "Zebra"), Start.drawerLabels());
		assertEquals(4, Grid.drawerGrid.getNumColumns());

		View item = Grid.drawerGrid.getAdapter().getView(position("Camera"), null, Grid.drawerGrid);
		TextView text = (TextView) item.findViewById(R.id.icon_text);
		ImageView icon = (ImageView) item.findViewById(R.id.icon_image);
		assertEquals("Camera", text.getText().toString());
		assertEquals(Color.BLACK, text.getCurrentTextColor());
		assertSame(Grid.type, text.getTypeface());
		// The expected sizes use the same display metrics as the view: 15 sp converted for the
		// text, and 40 dp converted and truncated to an int for the icon's layout width.
		float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, launcher.getResources().getDisplayMetrics());
		assertEquals(sp, text.getTextSize(), 0.01);
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, launcher.getResources().getDisplayMetrics());
		assertEquals(px, icon.getLayoutParams().width);
	}

	@Test
	public void textColourFollowsTheWallpaperOrTheChoice() throws Exception {
		// With no pos3 stored, the colour follows the wallpaper: the dark default gives white text
		// and a pale 230,230,200 wallpaper gives black. pos3 1 then forces white again. Each step
		// restarts the launcher because the colour is chosen at startup.
		Start.startLauncher();
		assertEquals(Color.WHITE, Grid.textColor);
		Start.setWallpaper(Color.rgb(230, 230, 200));
		Start.startLauncher();
		assertEquals(Color.BLACK, Grid.textColor);
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
				.putInt("pos3", 1).commit();
		Start.startLauncher();
		assertEquals(Color.WHITE, Grid.textColor);
	}

	@Test
	public void aTapLaunchesTheAppWithTheStoredTransition() {
		// animation1 and animation2 hold anim resource ids, expected to be used as the enter and
		// exit transitions when the drawer launches an app.
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
				.putInt("animation1", R.anim.fade).putInt("animation2", R.anim.fade_out).commit();
		MainActivity launcher = Start.startLauncher().get();
		int camera = position("Camera");
		Grid.drawerGrid.performItemClick(null, camera, camera);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals("org.example.camera", started.getComponent().getPackageName());
		assertEquals(R.anim.fade, shadowOf(launcher).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.fade_out, shadowOf(launcher).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void aLongPressOpensTheMenuToUninstallOrShowTheApp() {
		MainActivity launcher = Start.startLauncher().get();
		String[] actions = {Intent.ACTION_DELETE, Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
		// Runs once per context-menu item. Item 0 must fire ACTION_DELETE and item 1 the
		// app-details settings screen, both for Zebra's package URI.
		for (int item = 0; item < actions.length; item++) {
			int zebra = position("Zebra");
			View child = Grid.drawerGrid.getChildAt(zebra);
			// The long-click listener must return false so the event falls through to the context
			// menu, which showContextMenuForChild then opens.
			assertFalse(Grid.drawerGrid.getOnItemLongClickListener().onItemLongClick(Grid.drawerGrid, child, zebra, zebra));
			assertTrue(Grid.drawerGrid.showContextMenuForChild(child));
			AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("Zebra", shadowOf(menu).getTitle().toString());
			shadowOf(menu).clickOnItem(item);
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(launcher).getNextStartedActivity();
			assertEquals(actions[item], started.getAction());
			assertEquals(Uri.parse("package:org.example.zebra"), started.getData());
		}
	}

	@Test
	public void anAppInstalledOrRemovedShowsInOrLeavesTheDrawer() {
		// recreate() destroys the first activity and builds another. Exactly one receiver for
		// package additions must remain afterwards, so the destroyed activity's registration was
		// not left behind.
		Start.startLauncher().recreate();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.maps"))).size());
		Start.installApp("org.example.maps", "Maps");
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.maps")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Start.drawerLabels().contains("Maps"));

		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Both the activity and the package are removed before the broadcast, so the reloaded list
		// no longer finds Camera.
		packages.removeActivity(new ComponentName("org.example.camera", "org.example.camera.Main"));
		packages.removePackage("org.example.camera");
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.camera")));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Start.drawerLabels().contains("Camera"));
	}
}
