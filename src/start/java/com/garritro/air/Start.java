package com.garritro.air;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListAdapter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The README's start command: Robolectric, the host here, runs MainActivity as a phone does when
 * Home is pressed, on a device with a wallpaper and a few installed apps, and this prints what the
 * screen holds. The device's part is done here and nothing else; the tests use it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The wallpaper set on the device: a plain bitmap of one colour, wider than the screen. */
	public static void setWallpaper(int color) throws IOException {
		Bitmap wallpaper = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);
		wallpaper.eraseColor(color);
		WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);
	}

	/** An installed app with one launcher activity, packageName/.Main, labelled label, with an icon. */
	public static void installApp(String packageName, String label) {
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = packageName;
		app.applicationInfo.nonLocalizedLabel = label;
		packages.installPackage(app);
		packages.addActivityIfNotPresent(main);
		packages.setApplicationIcon(packageName, new ColorDrawable(0xff000000 | packageName.hashCode()));
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/** The intent the phone sends to the launcher when Home is pressed. */
	public static Intent home() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
	}

	/** MainActivity created, started and resumed from Home, with its pending work run. */
	public static ActivityController<MainActivity> startLauncher() {
		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class, home()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return launcher;
	}

	/** The drawer's labels, in the order it shows them. */
	public static List<String> drawerLabels() {
		ListAdapter drawer = Grid.drawerGrid.getAdapter();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < drawer.getCount(); i++) {
			labels.add(((Grid.Pac) drawer.getItem(i)).label);
		}
		return labels;
	}

	@Test
	public void pressHome() throws IOException {
		setWallpaper(Color.rgb(30, 60, 110));
		installApp("com.android.dialer", "Phone");
		installApp("com.android.settings", "Settings");
		installApp("org.example.camera", "Camera");
		installApp("org.example.notes", "notes");
		startLauncher();

		int page = MainActivity.mPager.getCurrentItem();
		System.out.println("Page shown: " + page + (page == 0 ? " (home)" : " (drawer)"));
		String[] dock = {Teste.result_1, Teste.result_2, Teste.result_3, Teste.result_4, Teste.result_5};
		for (int i = 0; i < dock.length; i++) {
			System.out.println("Dock slot " + (i + 1) + ": " + ("".equals(dock[i]) ? "empty (plus)" : dock[i]));
		}
		System.out.println("Drawer: " + String.join(", ", drawerLabels()));
		System.out.println("Drawer columns: " + Grid.drawerGrid.getNumColumns());
	}
}
