package com.garritro.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setWallpaper() throws Exception {
		Bitmap b = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(20, 40, 90));
		WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(b);
	}

	@Test
	public void startsOnHomeWithDrawerBeside() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
		assertEquals(0, MainActivity.mPager.getCurrentItem());
		assertEquals(2, MainActivity.mPager.getChildCount());
		System.out.println("FRAGS " + a.getFragmentManager().getFragments());
	}
}
