/*
 * Stand-in for the device's wallpaper service, registered in robolectric.properties in place of
 * Robolectric's own, which has no getDrawable: the bitmap set through WallpaperManager.setBitmap
 * is kept, and getDrawable gives it back as the phone gives its wallpaper.
 */
package com.garritro.air.shadows;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WallpaperManager.class)
public class ShadowWallpaperDrawable {

	private static Bitmap wallpaper;

	@Implementation
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
		if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
			wallpaper = fullImage;
		}
		return 1;
	}

	@Implementation
	protected Drawable getDrawable() {
		return wallpaper == null ? null
				: new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
	}

	@Resetter
	public static void reset() {
		wallpaper = null;
	}
}
