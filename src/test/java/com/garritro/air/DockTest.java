/*
 * Robolectric tests of the home dock's icon slots, run through MainActivity on a device that Start
 * prepares. Tapping an empty slot opens SelectAppGrid for a result, and the returned package must
 * be stored under result_N in the "Settings" preferences and shown as that app's icon across a
 * restart. A filled slot must launch its app with in_bottom and start nothing once the app is
 * gone. A long press must empty a slot to the plus drawable with a toast.
 */
package com.garritro.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DockTest {

	/**
	 * Runs before each test, so every test starts with a dark gray wallpaper and Camera and Notes
	 * installed. Tests that need more apps install them themselves.
	 */
	@Before
	public void device() throws Exception {
		Start.setWallpaper(Color.DKGRAY);
		Start.installApp("org.example.camera", "Camera");
		Start.installApp("org.example.notes", "Notes");
	}

	/**
	 * Runs queued main-looper work up to three seconds ahead, so delayed slot updates land before
	 * the asserts.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static ImageView slot(Activity launcher, int id) {
		return (ImageView) launcher.findViewById(id);
	}

	@Test
	public void anEmptySlotTakesTheAppPickedAndKeepsIt() throws Exception {
		MainActivity launcher = Start.startLauncher().get();
		slot(launcher, R.id.icon_2).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(SelectAppGrid.class.getName(), picker.intent.getComponent().getClassName());

		SelectAppGrid select = Robolectric.buildActivity(SelectAppGrid.class, picker.intent).setup().get();
		GridView apps = (GridView) select.findViewById(R.id.gridview);
		// Position 1 is Camera because the picker uses the same sorted loader as the drawer, with
		// the launcher's own entry, Air, first.
		assertEquals("Camera", ((Grid.Pac) apps.getAdapter().getItem(1)).label);
		apps.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertTrue(select.isFinishing());

		// Delivers SelectAppGrid's result intent to the launcher for the request it made, standing
		// in for the system returning the result.
		shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		settle();
		assertEquals("org.example.camera", launcher.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("result_2", null));
		assertSame(launcher.getPackageManager().getApplicationIcon("org.example.camera"), slot(launcher, R.id.icon_2).getDrawable());

		// A second launcher built on the same preferences must show the same icon, which shows the
		// slot is restored from storage.
		MainActivity again = Start.startLauncher().get();
		assertSame(again.getPackageManager().getApplicationIcon("org.example.camera"), slot(again, R.id.icon_2).getDrawable());
	}

	@Test
	public void aStockAppFillsItsSlotAndATapLaunchesIt() throws Exception {
		Start.installApp("com.android.dialer", "Phone");
		MainActivity launcher = Start.startLauncher().get();
		assertSame(launcher.getPackageManager().getApplicationIcon("com.android.dialer"), slot(launcher, R.id.icon_1).getDrawable());
		slot(launcher, R.id.icon_1).performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals("com.android.dialer", started.getComponent().getPackageName());
		assertEquals(R.anim.in_bottom, shadowOf(launcher).getPendingTransitionEnterAnimationResourceId());

		// With its launcher activity removed, the package can no longer be launched, so the second
		// tap must start nothing.
		shadowOf(launcher.getPackageManager()).removeActivity(new ComponentName("com.android.dialer", "com.android.dialer.Main"));
		slot(launcher, R.id.icon_1).performClick();
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void aLongPressClearsAFilledSlotAndSaysWhenOneIsEmpty() {
		Start.installApp("com.android.settings", "Settings");
		MainActivity launcher = Start.startLauncher().get();
		ImageView settings = slot(launcher, R.id.icon_5);
		assertTrue(settings.performLongClick());
		// Clearing stores an empty string rather than removing the key. getString with a null
		// default would return null if the key were gone.
		assertEquals("", launcher.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("result_5", null));
		settle();
		assertEquals(R.drawable.plus, shadowOf(settings.getDrawable()).getCreatedFromResId());
		assertEquals(launcher.getText(R.string.shremoved), ShadowToast.getTextOfLatestToast());

		// A second long press on the now empty slot still counts as handled but only shows the
		// shempty toast. A tap then opens the picker again.
		assertTrue(settings.performLongClick());
		assertEquals(launcher.getText(R.string.shempty), ShadowToast.getTextOfLatestToast());
		settings.performClick();
		assertEquals(SelectAppGrid.class.getName(),
				shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
