/*
 * Shows a two-page ViewPager whose background follows a saved mode: 0 for none, 1 for a solid
 * colour sampled from the wallpaper, 2 for a blurred crop of the wallpaper. onCreate and onResume
 * each call LoadSettings to refresh the static settings fields, then rebuild that background, and
 * the scroll listener fades its alpha as the user swipes from page 0 to page 1. Home intents and
 * Back share one press counter: the first press scrolls Grid.drawerGrid, the second returns to
 * page 0.
 */
package com.garritro.air;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;

public class MainActivity extends FragmentActivity {

	public static String coloree;
	public static ViewPager mPager;
	public static final String PREFERENCES_NAME = "Settings";
	public static int animation1;
	public static int animation2;
	public static int animation3;
	public static int animation4;
	public static int animation_1 ;
	public static int animation_2;
	public static int animation_3;
	public static int animation_4 ;
	/**
	 * Background mode read from the "positione" preference: 0, 1 or 2, as handled by the switches
	 * in onCreate and onResume.
	 */
	public static int position;
	
	public static boolean bgbox = true;

	/**
	 * Counts Home and Back presses together, so a Home press followed by Back counts as two; the
	 * second press resets it to 0.
	 */
	int keyPresses;
	private MyAdapter mAdapter;
	SharedPreferences preferences;
	
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagero);
		
		mAdapter = new MyAdapter(getFragmentManager());
	
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(0);
		
	
		LoadSettings();
		
	
		
		
		
				// Page 0 starts transparent and any other page opaque, matching the alpha the
				// scroll listener settles on for each page.
				switch(position){
				case 0:
					mPager.setBackground(null);
					break;
				case 1:
					mPager.setBackground(new ColorDrawable(colorpick()));
					if(mPager.getCurrentItem() == 0){
						mPager.getBackground().setAlpha(0);
					}else{
						mPager.getBackground().setAlpha(255);
					}
					break;
				case 2:
					 WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
					    Bitmap b = ((BitmapDrawable)wallpaperDrawable).getBitmap();
					      Display display = getWindowManager().getDefaultDisplay();
					      @SuppressWarnings("deprecation")
						int width = display.getWidth();
					      // Keeps the leftmost display-width strip of the wallpaper at full
					      // height, which needs the wallpaper to be at least as wide as the
					      // display.
					      Bitmap  bitmap2 = Bitmap.createBitmap(b,0, 0, width, b.getHeight());
					     
					    mPager.setBackground(blur(bitmap2));  	
					    if(mPager.getCurrentItem() == 0){
							mPager.getBackground().setAlpha(0);
						}else{
							mPager.getBackground().setAlpha(255);
						}
					
					break;
				
				}
		  
	
		
		mPager.setPageTransformer(false, new ViewPager.PageTransformer() {
				
				@Override
				public void transformPage(View page, float position) {
			
				
				}
			});
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// positionOffset runs from 0 to 1 while swiping from page 0 to page 1, so alpha
				// tracks it, for example round(255 * 0.5) = 128 halfway. Once position is 1 the
				// pager sits on the last page, so the background is forced fully opaque.
				if(bgbox){
				
				mPager.getBackground().setAlpha(Math.round(255*positionOffset));
				if(position == 1)
				{
					mPager.getBackground().setAlpha(255);	
				}
				
				}else{
					mPager.getBackground().setAlpha(0);	
				}
			}

			@Override
			public void onPageSelected(int position) {
				
			}
			
		});
	
					

	}
	
	
	public void restoreSettings() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		 LoadSettings();
		
		 // A value of 1 in Teste.anim_ID picks the fade transition for this resume instead of the
		 // saved pair; both branches reset it to 0, so the choice lasts for one resume only.
		 if(Teste.anim_ID != 1){
			 Teste.anim_ID = 0;
			 overridePendingTransition(animation_3 , animation_4);
		 }else{
			 Teste.anim_ID = 0;
			 overridePendingTransition(R.anim.fade2 , R.anim.fade2_out);
			
		 }
		
		
		  switch(position){
			case 0:
			
				// Unlike onCreate, mode 0 installs an empty ColorDrawable rather than null, so
				// getBackground() in the scroll listener still returns a drawable.
				mPager.setBackground(new ColorDrawable());
				break;
			case 1:
				mPager.setBackground(new ColorDrawable(colorpick()));
				// bgbox is checked here as well, so a disabled background starts transparent even
				// on page 1.
				if(mPager.getCurrentItem() == 0 || !bgbox){
					
					mPager.getBackground().setAlpha(0);
					
					
				
				}else{
				
					mPager.getBackground().setAlpha(255); 
				}
				
				break;
			case 2:
				 WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
				    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
				    Bitmap b = ((BitmapDrawable)wallpaperDrawable).getBitmap();
				      Display display = getWindowManager().getDefaultDisplay();
				      @SuppressWarnings("deprecation")
					int width = display.getWidth();
				      Bitmap  bitmap2 = Bitmap.createBitmap(b,0, 0, width, b.getHeight());
				      
				     
				    mPager.setBackground(blur(bitmap2));  
				    if(mPager.getCurrentItem() == 0 || !bgbox){
						mPager.getBackground().setAlpha(0);
					}else{
						mPager.getBackground().setAlpha(255);
					}
				    
				
				break;
			
			}
	}
	
	/** A HOME intent that reaches the running launcher is the Home key pressed on it. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasCategory(Intent.CATEGORY_HOME)) {
			onHomePressed();
		}
	}
	
	public void onHomePressed(){
		keyPresses++;
		
		// The first press scrolls Grid.drawerGrid to position 1; the second jumps the pager back
		// to page 0 and restarts the count, so presses alternate between the two actions.
		if(keyPresses == 1){
			Grid.drawerGrid.smoothScrollToPosition(1);
		}else if (keyPresses == 2){
			
			mPager.setCurrentItem(0);
			keyPresses = 0;
		}
	}
	
	@Override
	public void onBackPressed() {
		keyPresses++;
		
		if(keyPresses == 1){
			Grid.drawerGrid.smoothScrollToPosition(1);
		}else if (keyPresses == 2){
			
			mPager.setCurrentItem(0);
			keyPresses = 0;
		}
	}
	
	/**
	 * Supplies two pages, Teste at index 0 and Grid at index 1; getCount keeps getItem from being
	 * asked for any other index, where it would return null.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {
		 
		public MyAdapter(FragmentManager fm) {
		 super(fm);
		}
		 
		 @Override
		 public int getCount() {
			return 2;
		 }
		 
		 @Override
		 public Fragment getItem(int position) {
		
			  Fragment fragment = null;
			   switch (position) {
			   case 0:
			    fragment = new Teste();
			    break;
			   case 1:
			    fragment = new Grid();
			    break;
			
			   }
			   return fragment;
		 	}
		}
	
	  public void LoadSettings()
	    {
	    	// Stored keys animation1 to animation4 fill the underscored fields animation_1 to
	    	// animation_4, each falling back to a bundled animation resource when unset.
	    	preferences = super.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
	    	
	    	animation_1  = preferences.getInt("animation1", R.anim.in_bottom);
	        animation_2 = preferences.getInt("animation2", R.anim.out_bottom);
	        animation_3 = preferences.getInt("animation3", R.anim.in2_bottom);
	        animation_4 = preferences.getInt("animation4", R.anim.out2_bottom);
	        
	       coloree = preferences.getString("coloree", "#ffffff");
	       bgbox = preferences.getBoolean("bgbox",true);
	       // Mode 2 blurs with ScriptIntrinsicBlur, which the platform provides from API 17
	       // (JELLY_BEAN_MR1), so older devices default to the colour mode 1.
	       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
	       position = preferences.getInt("positione", 2);
	       }else{
	    	   position = preferences.getInt("positione", 1);
	       }
	    }
	    
	  
	  
	  public int colorpick(){
		  
		  WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
		    Bitmap b = ((BitmapDrawable)wallpaperDrawable).getBitmap();
		   
		    // Scaling to 1x1 with filtering off keeps one sampled pixel rather than an average,
		    // and its ARGB value becomes the background colour.
		    Bitmap bcopy1 = Bitmap.createScaledBitmap(b , 1 , 1 , false);
		   
		   return bcopy1.getPixel(0, 0);
		  
	  }
	  
	  
	  
	  static Bitmap bitmap;
	  static Bitmap bytmap;
	   
			public Drawable blur(Bitmap bitmap2){
		  	
			
		    // A mutable copy receives the blurred output, so bitmap2 itself is left unchanged and
		    // the result also stays in the static bitmap field.
		    bitmap = bitmap2.copy(bitmap2.getConfig(), true);
			
			// Instantiate a new Renderscript
			RenderScript rs = RenderScript.create(MainActivity.this);
			
			// Create an Intrinsic Blur Script using the Renderscript
			ScriptIntrinsicBlur blurScript =  ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			
			// Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
			Allocation allIn = Allocation.createFromBitmap(rs, bitmap2, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			Allocation allOut = Allocation.createTyped(rs, allIn.getType());
			 
			// Set the radius of the blur
			blurScript.setRadius(25f);
			
			// Perform the Renderscript
			blurScript.setInput(allIn);
			// A radius of 25 is the largest ScriptIntrinsicBlur accepts, giving the strongest blur
			// this script can produce.
			blurScript.forEach(allOut);
			// Copy the final bitmap created by the out Allocation to the outBitmap
			allOut.copyTo(bitmap);
			// The blur is done: release the allocations, the script and the context.
			allIn.destroy();
			allOut.destroy();
			blurScript.destroy();
			rs.destroy();
			return new BitmapDrawable(getResources(), bitmap);
			 }
		 
	 
	 
}
