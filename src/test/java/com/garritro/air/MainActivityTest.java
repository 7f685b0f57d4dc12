/*
 * Robolectric tests of MainActivity's two-page ViewPager, with home at page 0 and the drawer at
 * page 1, reached through the static mPager. Each test uses a fixed wallpaper colour and writes
 * settings before starting the launcher. They check the pager background under each background
 * mode, Back and Home on the drawer, and the transitions used after the voice and text search
 * buttons.
 */
package com.garritro.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.speech.RecognizerIntent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A single flat colour, so any pixel of a background made from it must equal it exactly.
	 */
	static final int WALLPAPER = Color.rgb(20, 40, 90);

	@Before
	public void device() throws Exception {
		Start.setWallpaper(WALLPAPER);
	}

	/**
	 * Written before startLauncher so the launcher reads the value when it builds its pages.
	 * commit writes it before returning.
	 */
	private static void settings(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
	}

	/**
	 * Jumps without animation, then runs pending looper work so page-change callbacks have fired
	 * before the asserts.
	 */
	private static void toPage(int page) {
		MainActivity.mPager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsOnHomeWithTheDrawerBeside() {
		MainActivity launcher = Start.startLauncher().get();
		assertEquals(0, MainActivity.mPager.getCurrentItem());
		assertEquals(2, MainActivity.mPager.getChildCount());
		// The tags follow FragmentPagerAdapter's switcher naming of pager id plus position, which
		// is how it finds fragments it has already added.
		assertTrue(launcher.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0") instanceof Teste);
		assertTrue(launcher.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1") instanceof Grid);
	}

	@Test
	public void blurredWallpaperByDefaultHiddenOnHomeShownOnTheDrawer() {
		Start.startLauncher();
		Drawable background = MainActivity.mPager.getBackground();
		Bitmap strip = ((BitmapDrawable) background).getBitmap();
		// By default the background is a screen-wide strip of the wallpaper at its full 900-pixel
		// height. It sits at alpha 0 on home and rises to 255 on the drawer.
		assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, strip.getWidth());
		assertEquals(900, strip.getHeight());
		assertEquals(WALLPAPER, strip.getPixel(10, 10));
		assertEquals(0, background.getAlpha());
		toPage(1);
		assertEquals(255, MainActivity.mPager.getBackground().getAlpha());
		// CloseGuard reports objects released without their closing call. None of those reports
		// may name destroy.
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			assertFalse(open.getMessage(), open.getMessage().contains("'destroy'"));
		}
	}

	@Test
	public void solidColourFollowsTheSwipeOrNoneAtAll() {
		// positione 1 selects a solid wallpaper colour, compared with its alpha byte forced on.
		// Its alpha follows the swipe, so a drag of half the pager width gives 128.
		settings("positione", 1);
		Start.startLauncher();
		ColorDrawable colour = (ColorDrawable) MainActivity.mPager.getBackground();
		assertEquals(WALLPAPER, colour.getColor() | 0xff000000);
		assertEquals(0, colour.getAlpha());
		MainActivity.mPager.beginFakeDrag();
		MainActivity.mPager.fakeDragBy(-MainActivity.mPager.getWidth() / 2f);
		assertEquals(128, colour.getAlpha());
		MainActivity.mPager.endFakeDrag();

		// positione 0 means no background: transparent colour 0, which stays at alpha 0 even on
		// the drawer.
		settings("positione", 0);
		Start.startLauncher();
		assertEquals(0, ((ColorDrawable) MainActivity.mPager.getBackground()).getColor());
		toPage(1);
		assertEquals(0, MainActivity.mPager.getBackground().getAlpha());
	}

	@Test
	public void withoutBgboxTheBackgroundStaysHidden() {
		// With bgbox false the background must stay at alpha 0 even on the drawer page.
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
				.putBoolean("bgbox", false).commit();
		Start.startLauncher();
		toPage(1);
		assertEquals(0, MainActivity.mPager.getBackground().getAlpha());
	}

	@Test
	public void backScrollsTheDrawerFirstThenReturnsHome() {
		MainActivity launcher = Start.startLauncher().get();
		toPage(1);
		// The first Back is expected to be taken by the drawer itself, leaving page 1. Only the
		// second returns home, and neither finishes the launcher.
		launcher.onBackPressed();
		assertEquals(1, MainActivity.mPager.getCurrentItem());
		launcher.onBackPressed();
		assertEquals(0, MainActivity.mPager.getCurrentItem());
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void homeOnTheRunningLauncherDoesTheSame() {
		ActivityController<MainActivity> launcher = Start.startLauncher();
		toPage(1);
		// Home sent to the running launcher arrives as a new intent and must behave like Back.
		launcher.newIntent(Start.home());
		assertEquals(1, MainActivity.mPager.getCurrentItem());
		launcher.newIntent(Start.home());
		assertEquals(0, MainActivity.mPager.getCurrentItem());
	}

	@Test
	public void searchStartsVoiceOrTextThenFadesBackOnce() {
		ActivityController<MainActivity> controller = Start.startLauncher();
		MainActivity launcher = controller.get();
		launcher.findViewById(R.id.voice).performClick();
		Intent voice = shadowOf(launcher).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, voice.getAction());
		assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
		// Each pause and resume stands for coming back from the search app. After voice search the
		// first return uses fade2 and the next in2_bottom, so the fade applies once.
		controller.pause().resume();
		assertEquals(R.anim.fade2, shadowOf(launcher).getPendingTransitionEnterAnimationResourceId());
		controller.pause().resume();
		assertEquals(R.anim.in2_bottom, shadowOf(launcher).getPendingTransitionEnterAnimationResourceId());

		launcher.findViewById(R.id.text).performClick();
		assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
		controller.pause().resume();
		assertEquals(R.anim.fade2_out, shadowOf(launcher).getPendingTransitionExitAnimationResourceId());
	}
}
