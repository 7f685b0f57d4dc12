/*
 * Hosts the app drawer: a GridView of every launcher activity, built from the package manager and
 * refreshed when packages are added, removed or changed. LoadSettings runs from onCreateView and
 * again on each onResume. It reads the "Settings" preferences into static fields, sets the column
 * count, rebuilds the adapter and click listeners, and picks the label colour. A long press stores
 * the chosen app in static fields, and the context menu then offers to uninstall it or open the
 * system details screen for that package.
 */
package com.garritro.air;

import android.app.Fragment;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.List;

public class Grid extends Fragment{



	DrawerAdapter drawerAdapterObject; // Drawer Adapter object
	public static GridView drawerGrid; // Drawer GridView
	Pac[] pacs;
	PackageManager pm;
	public static Drawable AppIcon;
	public static String AppLabel;
	public static String PackageName;
	RelativeLayout homeView;
	public static int textsize;

	public static int iconsize;
	public static int width_port;
	/**
	 * DrawerClickListener reads this before every launch.
	 */
	static boolean appLaunchable = true;
	/**
	 * Icon size in pixels, derived from icon_size by iconSizeToPx.
	 */
	public static int px;
	/**
	 * ARGB label colour chosen from pos3 by the switch in LoadSettings and onCreateView.
	 */
	public static int textColor;
	public static int text_size;
	public static int icon_size;
	public static int pos3;
	public static String font;
	static Typeface type;
	public static final String PREFERENCES_NAME = "Settings";
	public SharedPreferences preferences;
	public static int animation1;
	public static int animation2;
	public static int animation3;
	public static int animation4;
	public static int animation_1;
	public static int animation_2;
	public static int animation_3;
	public static int animation_4;
	PacReceiver pacReceiver; // Registered with this view, unregistered when it goes

	  @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		  
		final View view = inflater.inflate(R.layout.activity_main, container, false);
		drawerGrid = (GridView) view.findViewById(R.id.content);
		pm = super.getActivity().getPackageManager();
		// LoadSettings needs drawerGrid and pm set first, because it sets the column count and
		// queries the installed packages.
		LoadSettings();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
		registerForContextMenu(drawerGrid);
		
		 boolean hasMenuKey = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
			 
			  // The package receiver is registered only on KitKat and later. On older releases the
			  // list refreshes only through onResume.
			  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				  if(hasMenuKey){
					  view.setPadding(0,0,0,0);
				  }
	        		pacReceiver = new PacReceiver();
	        		super.getActivity().registerReceiver(pacReceiver , filter);
	        }
		 
			  
			  // pos3 has just been set by LoadSettings; any value outside 0 to 2 leaves textColor
			  // as it was.
			  switch(pos3){
			  case 0: 
			  {  
				  if(isColorDark(colorpick()))
			        {
			          textColor=Color.WHITE;
			        }
			        else{
			          textColor=Color.BLACK;
			        }
		        break;
		    }
			  case 1:
			  {
				  textColor=Color.WHITE;
				break;
			  }
			  case 2:
			  {
				  textColor=Color.BLACK;
				break;
			  }
		      
		    
		    }

			return view;
	  }
	  
	  @Override
	  public void onDestroyView() {
		  super.onDestroyView();
		  // The receiver exists only if it was registered on KitKat or later. Clearing it
		  // afterwards keeps a later call from unregistering it a second time.
		  if(pacReceiver != null){
			  getActivity().unregisterReceiver(pacReceiver);
			  pacReceiver = null;
		  }
	  }
	  
	  public boolean isColorDark(int color){
		    // Weighted brightness from 0 to 1, subtracted from 1. White gives 1 - 255/255 = 0,
		    // which is light; pure red gives 1 - 0.299 = 0.701, which is dark; mid grey 128 gives
		    // about 0.498, still light.
		    double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
		    if(darkness<0.5){
		        return false; // It's a light color
		    }else{
		        return true; // It's a dark color
		    }
		}
	  
	  @Override
	  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		   super.onCreateContextMenu(menu, v, menuInfo);
		   MenuInflater inflater = getActivity().getMenuInflater();
		   inflater.inflate(R.menu.menu2, menu);
		   // The title comes from AppLabel, which DrawerLongClickListener sets before this menu
		   // opens.
		   menu.setHeaderTitle(AppLabel);
		  }
	  
	 	
	  @Override
	  public boolean onContextItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
		        case R.id.remove:
		            // The package name is wrapped as a package: URI, the form ACTION_DELETE takes
		            // for the uninstall prompt.
		            Uri packageURI = Uri.parse("package:"+PackageName);
		            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		            getActivity().startActivity(uninstallIntent);
		            getActivity().overridePendingTransition(animation_1, animation_2);
		            return true;

		        case R.id.details:
		        {
		            Uri packageuRI = Uri.parse("package:"+PackageName);
		            // The same kind of package URI opens the system app details screen for the
		            // long-pressed app.
		            Intent showInfoIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		            showInfoIntent.setData(packageuRI);
		            startActivity(showInfoIntent);
		            getActivity().overridePendingTransition(animation_1, animation_2);
		            return true;
		        }
		    }
		    // Any other item returns false, so the framework goes on looking for a handler.
		    return false;
	  }
	  
	  public void iconSizeToPx()
	  {
		  // Converts dp to px with the display density: 54 dp at density 2.0 gives 108 px, and the
		  // cast drops any fraction.
		  px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, icon_size, getResources().getDisplayMetrics()));
	  }

	  public void onHomePressed() {
	    
	  }


	  /* Function to get package list, and populate Grid and associated onItemClickListener */
	    public void set_pacs() {
	        // Each rebuild creates a new array, adapter and pair of listeners together, so
	        // listener positions always index the array the adapter shows.
	        pacs = load_pacs(pm);
	        
	        // Application Drawer starts here
	        drawerAdapterObject = new DrawerAdapter(super.getActivity(), pacs);
	        drawerGrid.setAdapter(drawerAdapterObject); // Setting the above adapter to Drawer GridView
	        drawerGrid.setOnItemClickListener(new DrawerClickListener(super.getActivity(), pacs, pm));
	        drawerGrid.setOnItemLongClickListener(new DrawerLongClickListener(super.getActivity(), pacs, pm));
	    }

	    /* The launcher activities as Pacs sorted by label; the drawer and SelectAppGrid share it */
	    static Pac[] load_pacs(PackageManager pm) {
	        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        List<ResolveInfo> pacsList = pm.queryIntentActivities(mainIntent, 0);
	        
	           
	        Pac[] pacs = new Pac[pacsList.size()]; // One Pac per pacsList package
	        for(int i=0; i<pacsList.size(); i++) {
	            pacs[i] = new Pac(); // Initialize each pacs holder

	            pacs[i].icon = pacsList.get(i).loadIcon(pm);
	            // This holds the package name, not the activity class, so a launch later goes
	            // through the package's launch intent.
	            pacs[i].name = pacsList.get(i).activityInfo.packageName;
	            pacs[i].label = pacsList.get(i).loadLabel(pm).toString();
	        }
	        new SortApps().exchange_sort(pacs);
	        return pacs;
	    }
	    

	    
	    
	    /**
	     * One drawer entry: the launcher icon, the package name and the visible label.
	     */
	    static class Pac {
	        Drawable icon;
	        String   name;
	        String   label;
	    }

@Override
public void onResume()
{
 super.onResume();
 // Reloading here picks up settings changed on another screen and rebuilds the app list.
 LoadSettings();
}

	    	
	    public void LoadSettings(){
	    	preferences = super.getActivity().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	    	
	    	// Defaults when nothing is stored: 3 columns, text size 12, icon size 54 dp, the
	    	// bottom animations, colour mode 0 and the regular font.
	    	int numColumns = preferences.getInt("width_port", 3);
			text_size = preferences.getInt("textsize", 12);
	    	icon_size = preferences.getInt("iconsize", 54);
	    	animation_1 = preferences.getInt("animation1", R.anim.in_bottom);
	    	animation_2 = preferences.getInt("animation2", R.anim.out_bottom);
			animation_3 = preferences.getInt("animation3", R.anim.in2_bottom);
			animation_4 = preferences.getInt("animation4", R.anim.out2_bottom);
	    	pos3 = preferences.getInt("pos3", 0);
	    	font = preferences.getString("font", "fonts/roboto.ttf");
	    	// The typeface is rebuilt from the assets on every load.
	    	type = Typeface.createFromAsset(getActivity().getAssets(), font);
	    	drawerGrid.setNumColumns(numColumns);
			set_pacs();
			// This runs after icon_size has been read, so px reflects the current preference.
			iconSizeToPx();
			  switch(pos3){
			  case 0: 
			  {  
				  if(isColorDark(colorpick()))
			        {
			          textColor=Color.WHITE;
			        }
			        else{
			          textColor=Color.BLACK;
			        }
		        break;
		    }
			  case 1:
			  {
				  textColor=Color.WHITE;
				break;
			  }
			  case 2:
			  {
				  textColor=Color.BLACK;
				break;
			  }
		      
		    
		    }
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
			filter.addDataScheme("package");
				registerForContextMenu(drawerGrid);


	    }
	    

	    
	    public class PacReceiver extends BroadcastReceiver {
		       
	    	@Override
	    	public void onReceive(Context context, Intent intent) {
	    	       // Any package that is added, removed or changed rebuilds the whole list, along
	    	       // with its adapter and listeners.
	    	       set_pacs();
	    	   }
	    	}
	    
	    public int colorpick(){
	    	// The wallpaper colour drives the automatic mode: isColorDark on this pixel picks
	    	// white or black labels.
	    	WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
	    	Drawable wallpaperDrawable = wallpaperManager.getDrawable();
	    	Bitmap bitmap = ((BitmapDrawable)wallpaperDrawable).getBitmap();

	    	// Scale down to a single pixel to get the average wallpaper colour
	    	Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 1, 1, false);
	    	return bitmap2.getPixel(0, 0);
	    }
}
