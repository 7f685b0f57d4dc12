/*
 * Robolectric tests of the Tabs settings screen, opened as a user would: a long press on the home
 * page's widget area, then the third menu item. Each test starts the launcher with a wallpaper and
 * Camera installed, changes something on a settings page, and resumes the launcher to check the
 * effect. They cover look and feel, background mode, the wallpaper chooser and the About page's
 * taps.
 */
package com.garritro.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Kept as fields so the same launcher can be paused when settings open and resumed when they
	 * close.
	 */
	ActivityController<MainActivity> controller;
	MainActivity launcher;

	@Before
	public void device() throws Exception {
		Start.setWallpaper(Color.rgb(20, 30, 60));
		Start.installApp("org.example.camera", "Camera");
		controller = Start.startLauncher();
		launcher = controller.get();
	}

	/** The widget menu's settings item, and the screen it opens on the given page. */
	private ActivityController<Tabs> openSettings(int page) {
		assertTrue(Teste.Widgets.performLongClick());
		// Item 2 is expected to start Tabs. The test reads the recorded intent and builds Tabs
		// from it, because Robolectric records starts without running them.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Tabs.class.getName(), started.getComponent().getClassName());
		// Pausing the launcher first mirrors a real switch to another activity, so its later
		// resume re-reads the changed settings.
		controller.pause();
		ActivityController<Tabs> tabs = Robolectric.buildActivity(Tabs.class, started).setup();
		((ViewPager) tabs.get().findViewById(R.id.pager)).setCurrentItem(page, false);
		// Runs pending work so the chosen page's fragment and view exist before page() looks for
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		return tabs;
	}

	/** The view of the settings screen's page of that class. */
	private static View page(ActivityController<Tabs> tabs, Class<?> page) {
		// Searches every fragment the pager has added, which includes the neighbours of the
		// current page, and fails if the wanted class is absent.
		for (Fragment fragment : tabs.get().getSupportFragmentManager().getFragments()) {
			if (page.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		throw new AssertionError(page + " is not shown");
	}

	/** Leaves the settings screen and brings the launcher back. */
	private void backToLauncher(ActivityController<Tabs> tabs) {
		// Settings are paused and stopped before the launcher resumes, in the order a real return
		// follows, so the launcher's onResume sees the new preferences.
		tabs.pause().stop();
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theScreenPagesTheThreeSettingsWithTheirTitles() {
		ViewPager pager = (ViewPager) openSettings(0).get().findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(launcher.getText(R.string.animation), pager.getAdapter().getPageTitle(0));
		assertEquals(launcher.getText(R.string.background), pager.getAdapter().getPageTitle(1));
		assertEquals(launcher.getText(R.string.about_2), pager.getAdapter().getPageTitle(2));
	}

	@Test
	public void lookAndFeelIsKeptAndUsedByTheLauncher() {
		ActivityController<Tabs> tabs = openSettings(0);
		// Each spinner stores its choice as it changes. Index 1 of backgroundSpinner selects fade2
		// on return, fade for dock launches and fade_out for drawer launches. FontSpinner 2
		// selects condensed Roboto and Color 2 selects black text.
		View look = page(tabs, AnimationSettings.class);
		((Spinner) look.findViewById(R.id.backgroundSpinner)).setSelection(1);
		((Spinner) look.findViewById(R.id.FontSpinner)).setSelection(2);
		((Spinner) look.findViewById(R.id.Color)).setSelection(2);
		backToLauncher(tabs);

		assertEquals(R.anim.fade2, shadowOf(launcher).getPendingTransitionEnterAnimationResourceId());
		assertEquals("fonts/robotocondensed.ttf", Grid.font);
		assertEquals(Color.BLACK, Grid.textColor);
		// A freshly built item view shows the adapter picking up the new Grid statics without a
		// restart.
		TextView label = (TextView) Grid.drawerGrid.getAdapter().getView(0, null, Grid.drawerGrid).findViewById(R.id.icon_text);
		assertEquals(Grid.type, label.getTypeface());
		assertEquals(Color.BLACK, label.getCurrentTextColor());
		launcher.findViewById(R.id.icon_1).performClick();
		assertEquals(R.anim.fade, shadowOf(launcher).getPendingTransitionEnterAnimationResourceId());
		Grid.drawerGrid.performItemClick(null, 1, 1);
		assertEquals(R.anim.fade_out, shadowOf(launcher).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void backgroundModeIsKeptAndAppliedOnResume() {
		ActivityController<Tabs> tabs = openSettings(1);
		Spinner mode = (Spinner) page(tabs, backgroundSettings.class).findViewById(R.id.backgroundSpinner);
		// The stored default is position 2, the blurred wallpaper. Choosing 1 switches to a solid
		// wallpaper colour, compared with its alpha byte forced on.
		assertEquals(2, mode.getSelectedItemPosition());
		mode.setSelection(1);
		backToLauncher(tabs);
		assertEquals(Color.rgb(20, 30, 60), ((ColorDrawable) MainActivity.mPager.getBackground()).getColor() | 0xff000000);
	}

	@Test
	public void setWallpaperOpensAChooser() {
		Tabs tabs = openSettings(1).get();
		tabs.findViewById(R.id.SetWallpaper).performClick();
		Intent chooser = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The actual wallpaper request travels inside the chooser as EXTRA_INTENT.
		Intent wallpaper = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SET_WALLPAPER, wallpaper.getAction());
	}

	@Test
	public void aboutShowsTheVersionAndAnswersTaps() {
		Tabs tabs = openSettings(2).get();
		assertEquals("1.0", ((TextView) tabs.findViewById(R.id.app_version)).getText().toString());
		assertEquals(tabs.getText(R.string.about), ((TextView) tabs.findViewById(R.id.about)).getText().toString());

		// Ten taps on the logo. The fifth shows the wait toast with nothing launched yet, and
		// after the tenth the tw toast appears along with a view intent for a link.
		for (int tap = 1; tap <= 10; tap++) {
			tabs.findViewById(R.id.Air_logo).performClick();
			if (tap == 5) {
				assertEquals(tabs.getText(R.string.wait), ShadowToast.getTextOfLatestToast());
				assertEquals(null, shadowOf(tabs).getNextStartedActivity());
			}
		}
		assertEquals(tabs.getText(R.string.tw), ShadowToast.getTextOfLatestToast());
		Intent link = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("http://twokinds.keenspot.com/"), link.getData());

		// The other logo shows the redirect toast and opens its own link.
		tabs.findViewById(R.id.Logo).performClick();
		assertEquals(tabs.getText(R.string.redirect), ShadowToast.getTextOfLatestToast());
		assertEquals(Uri.parse("http://developer-site.example/"), shadowOf(tabs).getNextStartedActivity().getData());
	}
}
