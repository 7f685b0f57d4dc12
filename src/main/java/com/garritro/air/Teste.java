/*
 * Runs a home-screen fragment with five app shortcut icons, an area that hosts app widgets, and
 * voice and text web search buttons. onCreateView reads the "Settings" preferences to restore the
 * five chosen package names and the saved widget ids, rebinds those widgets through the widget
 * host, and wires up every listener. Tapping an empty icon opens SelectAppGrid, and
 * onActivityResult stores the returned package in the slot recorded at tap time. Long-pressing the
 * widget area opens a menu that adds widgets through the system pick and configure flow, clears
 * them, or opens Tabs. State is shared through static fields and committed to preferences as it
 * changes, and onAttach must run before onCreateView because the host, the manager and the package
 * checks all use the saved activity.
 */
package com.garritro.air;

import android.app.Activity;
import android.app.Fragment;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The widget host listens only between onStart and onStop, and the shortcut choices are written
 * again on every onPause.
 */
public class Teste extends Fragment {
    
         /**
          * These hold the same values as Activity.RESULT_CANCELED and Activity.RESULT_OK, so a
          * result can be compared against either pair.
          */
         public static final int RESULT_CANCELED = 0;
         public static final int RESULT_OK = -1;
         /**
          * Container that receives every hosted widget view; because it is static, it points at
          * the container of the most recently created view of this fragment.
          */
         public static ViewGroup Widgets;
         /**
          * Index of the last widget slot used: -1 when none has been added since the last clear,
          * up to 9; createWidget increments it before storing.
          */
         public static int numWidgets = -1;
         /**
          * Package names shown by the five icons, in order; an empty string marks an empty slot,
          * which shows the plus drawable and opens the picker when tapped.
          */
         public static String result_1, result_2, result_3, result_4, result_5;
         /**
          * Icon index 0 to 4, set on each tap and read when the app picker returns.
          */
         int slot;
         int pendingWidgetId = -1; // Allocated for Add widget; released if the picker or configure screen is cancelled
         Animation anim1, anim2;
         public static int anim_ID = 0, animation1, animation2, animation3, animation4;
         /**
          * Transition animation resource ids loaded by LoadSettings; animation_1 and animation_2
          * are the enter and exit pair passed to overridePendingTransition.
          */
         public static int animation_1, animation_2, animation_3, animation_4;
         /**
          * Saved appwidget ids for the ten widget slots, where 0 means the slot is empty.
          */
         public static int widget_1, widget_2, widget_3, widget_4, widget_5, widget_6, widget_7, widget_8, widget_9, widget_10;
         /**
          * Highest slot index written, read from and saved under the "astrid" key.
          */
         public static int astrid;
         public static int ID;
         public static String PREFERENCES_NAME = "WID_ID";
         JSONArray arr;
         SharedPreferences prefs;
         SharedPreferences.Editor editor;
         /**
          * Host that allocates widget ids and builds their views; it receives updates only while
          * listening, which is tied to onStart and onStop.
          */
         LauncherAppWidgetHost mAppWidgetHost;
         AppWidgetManager mAppWidgetManager;
         ImageView icon_1, icon_2, icon_3, icon_4, icon_5;
         /**
          * Captured in onAttach; it must be set before onCreateView runs.
          */
         Activity activity;
         SharedPreferences preferences, preferences2;
    
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
            // Inflated without attaching, since the fragment framework adds the returned view to
            // the container itself.
            View view = inflater.inflate(R.layout.fragment_main, container, false);
            mAppWidgetManager = AppWidgetManager.getInstance(activity);
            // Widget ids are allocated under this host id, so saved ids are rebuilt through a host
            // with the same id.
            mAppWidgetHost = new LauncherAppWidgetHost(activity, R.id.APPWIDGET_HOST_ID);
            Widgets = (ViewGroup) view.findViewById(R.id.Widgets);
            icon_1 = (ImageView) view.findViewById(R.id.icon_1);
            icon_2 = (ImageView) view.findViewById(R.id.icon_2);
            icon_3 = (ImageView) view.findViewById(R.id.icon_3);
            icon_4 = (ImageView) view.findViewById(R.id.icon_4);
            icon_5 = (ImageView) view.findViewById(R.id.icon_5);
            final ImageView voice = (ImageView) view.findViewById(R.id.voice);
            final ImageView text = (ImageView) view.findViewById(R.id.text);
            // Padding is added only on KitKat or later and only on devices that have a hardware
            // menu key.
            boolean hasMenuKey=ViewConfiguration.get(activity).hasPermanentMenuKey();
             
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasMenuKey) {             
                 // dp values become pixels through the system density: at density 2.0 this gives
                 // 12, 64, 12 and 12 px for left, top, right and bottom.
                 int left_pad = (int) (6 * Resources.getSystem().getDisplayMetrics().density);
                 int top_pad = (int) (32 * Resources.getSystem().getDisplayMetrics().density);
                 int right_pad = (int) (6 * Resources.getSystem().getDisplayMetrics().density);
                 int bottom_pad = (int) (6 * Resources.getSystem().getDisplayMetrics().density);
        		 view.setPadding(left_pad, top_pad, right_pad, bottom_pad);
             }
             
            // Shortcut and widget values share the "Settings" file with LoadSettings and the clear
            // action.
            preferences = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
            // Loads the transition animation ids before any listener can use them.
            LoadSettings();
         
            // Each shortcut defaults to the stock app's package when it is installed, and to empty
            // otherwise; a stored value always wins over that default, including an empty string
            // left by a cleared slot.
            if(appInstalledOrNot("com.android.dialer")){ 
        		result_1 = preferences.getString("result_1", "com.android.dialer");
        	} else {
                result_1 = preferences.getString("result_1", "");  
        	}
		
		if(appInstalledOrNot("com.android.mms")){ 
        		result_2 = preferences.getString("result_2", "com.android.mms");
        	} else {
                result_2 = preferences.getString("result_2", "");  
        	}
		
        	if(appInstalledOrNot("com.android.browser")){ 
    			result_3 = preferences.getString("result_3", "com.android.browser");
      		} else {
                result_3 = preferences.getString("result_3", ""); 
      		}
		
		if(appInstalledOrNot("com.android.email")){ 
                        result_4 = preferences.getString("result_4", "com.android.email");

                } else {
                result_4 = preferences.getString("result_4", ""); 
                }

                if(appInstalledOrNot("com.android.settings")){
                        result_5 = preferences.getString("result_5", "com.android.settings"); 
                } else {
                result_5 = preferences.getString("result_5", ""); 
                }
         
	
            // Missing keys read as 0, the empty-slot marker that the clear action also writes.
            widget_1 = preferences.getInt("widget_1", 0);
            widget_2 = preferences.getInt("widget_2", 0);
            widget_3 = preferences.getInt("widget_3", 0);
            widget_4 = preferences.getInt("widget_4", 0);
            widget_5 = preferences.getInt("widget_5", 0);
            widget_6 = preferences.getInt("widget_6", 0);
            widget_7 = preferences.getInt("widget_7", 0);
            widget_8 = preferences.getInt("widget_8", 0);
            widget_9 = preferences.getInt("widget_9", 0);
            widget_10 = preferences.getInt("widget_10", 0);
            astrid = preferences.getInt("astrid", 0);
            
            // Slot order matches the keys widget_1 to widget_10; indexing by astrid needs a stored
            // value between 0 and 9.
            int[] widgetIds = {widget_1, widget_2, widget_3, widget_4, widget_5, widget_6, widget_7, widget_8, widget_9, widget_10};
            // "astrid" holds the highest slot index written so far. Restoring walks slots 0 to
            // astrid inclusive, and new widgets continue counting from it; with that slot empty
            // there are none, and they count from -1.
            numWidgets = widgetIds[astrid] != 0 ? astrid : -1;
            
            // Slots that hold 0 are skipped, so a gap inside the range does not stop later widgets
            // from being restored.
            for (int i = 0; i <= astrid; i++){
            	if (widgetIds[i] != 0) {
                Log.d("widget",Integer.toString(widgetIds[i]));
                restoreWidget(widgetIds[i]);      
            	}    	
             }
            
    		// Returning false leaves the long press unhandled, so after the container is
    		// registered the view goes on to show its context menu, which onCreateContextMenu
    		// builds.
    		Widgets.setOnLongClickListener(new View.OnLongClickListener(){
    			@Override
    			public boolean onLongClick(View v) {
    				registerForContextMenu(Widgets);
    				return false;
    			}
    		});      
            
			// A stored package gets its own launcher icon. If it is no longer installed, the
			// lookup throws and the icon keeps the drawable the layout gave it. An empty slot
			// shows the plus drawable.
			if(!"".equals(result_1)) {
				try {
					icon_1.setImageDrawable(getActivity().getPackageManager().getApplicationIcon(result_1));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			else {
				icon_1.setImageDrawable(getResources().getDrawable(R.drawable.plus));  
			}
			
			if(!"".equals(result_2)) {
				try {
					icon_2.setImageDrawable(getActivity().getPackageManager().getApplicationIcon(result_2));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			else {
				icon_2.setImageDrawable(getResources().getDrawable(R.drawable.plus));  
			}
			
			if(!"".equals(result_3)) {
				try {
					icon_3.setImageDrawable(getActivity().getPackageManager().getApplicationIcon(result_3));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			else {
				icon_3.setImageDrawable(getResources().getDrawable(R.drawable.plus));  
			}
			
			if(!"".equals(result_4)) {
				try {
					icon_4.setImageDrawable(getActivity().getPackageManager().getApplicationIcon(result_4));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			else {
				icon_4.setImageDrawable(getResources().getDrawable(R.drawable.plus));  
			}
			
			if(!"".equals(result_5)) {
				try {
					icon_5.setImageDrawable(getActivity().getPackageManager().getApplicationIcon(result_5));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}	
			}
			else {
				icon_5.setImageDrawable(getResources().getDrawable(R.drawable.plus));
			}
	    
		// One shared picker intent serves all five icons. The slot being filled is kept in slot,
		// not in the request code.
		final Intent i = new Intent(getActivity(), SelectAppGrid.class);
	    
		// A long press clears a filled slot: the empty string is committed at once and
		// RemoveAnimation swaps the icon to the plus drawable. On an empty slot only a toast is
		// shown. Returning true consumes the press, so the click listener does not also fire.
		icon_1.setOnLongClickListener(new View.OnLongClickListener() {
	    	@Override
	    	public boolean onLongClick(View v) {
				if(!"".equals(result_1)) {
                    result_1 = "";
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("result_1", result_1);
                    editor.commit();
                    RemoveAnimation(icon_1);                                                
                 } else {
                    Toast.makeText(getActivity().getBaseContext(),activity.getText(R.string.shempty), Toast.LENGTH_SHORT).show();
                 }
				return true;
	    	}
		});
	    
		// A click on a filled slot starts the package's launch intent; on an empty slot it opens
		// the app picker with request code 2. The transition override runs on both paths, even
		// when there is no launch intent and nothing starts.
		icon_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// slot records which icon was tapped, so onActivityResult knows where to store a
				// picked app.
				slot = 0;
				if(!"".equals(result_1)) {
					Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(result_1);
					if(launchIntent != null) startActivity(launchIntent);
					getActivity().overridePendingTransition(animation_1, animation_2);
				} 
                else {
					startActivityForResult(i, 2);
					getActivity().overridePendingTransition(animation_1, animation_2);
				}
			}
		});
	    
		// Same clearing behaviour as icon_1, for the second slot and the key result_2.
		icon_2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(!"".equals(result_2)){
					result_2 = "";
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("result_2", result_2);
                    editor.commit();
					RemoveAnimation(icon_2);
				 } else {
					Toast.makeText(getActivity().getBaseContext(),activity.getText(R.string.shempty), Toast.LENGTH_SHORT).show();
				 }
				return true;
			}
		});
		    	
		// Same as the click handler of icon_1, with slot 1.
		icon_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slot = 1;
				if(!"".equals(result_2)) {
					Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(result_2);
					if(launchIntent != null) startActivity(launchIntent);
					getActivity().overridePendingTransition(animation_1, animation_2);
				} 
                else {
					startActivityForResult(i, 2);
					getActivity().overridePendingTransition(animation_1, animation_2);
				}
			}
		});
		    	
		// Same clearing behaviour as icon_1, for the third slot and the key result_3.
		icon_3.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(!"".equals(result_3)){
					result_3 = "";
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("result_3", result_3);
                    editor.commit();
					RemoveAnimation(icon_3);
				 } else {
					Toast.makeText(getActivity().getBaseContext(),activity.getText(R.string.shempty), Toast.LENGTH_SHORT).show();
				 }
				return true;
			}
		});
		        
		// Same as the click handler of icon_1, with slot 2.
		icon_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slot = 2;
				if(!"".equals(result_3)) {
					Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(result_3);
					if(launchIntent != null) startActivity(launchIntent);
					getActivity().overridePendingTransition(animation_1, animation_2);
				} 
                else {
					startActivityForResult(i, 2);
					getActivity().overridePendingTransition(animation_1, animation_2);
				}          
				}
			});
	      		    	
		// Same clearing behaviour as icon_1, for the fourth slot and the key result_4.
		icon_4.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(!"".equals(result_4)){
					result_4 = "";
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("result_4", result_4);
                    editor.commit();
					RemoveAnimation(icon_4);
				} else {
					Toast.makeText(getActivity().getBaseContext(),activity.getText(R.string.shempty), Toast.LENGTH_SHORT).show();
				}	
				return true;
			}
		});
		        
		// Same as the click handler of icon_1, with slot 3.
		icon_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slot = 3;
				if(!"".equals(result_4))        
				{
					Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(result_4);
					if(launchIntent != null) startActivity(launchIntent);
					getActivity().overridePendingTransition(animation_1, animation_2);
				} 
                else {
					startActivityForResult(i, 2);
					getActivity().overridePendingTransition(animation_1, animation_2);
				}
			}
		});
		    	
		// Same clearing behaviour as icon_1, for the fifth slot and the key result_5.
		icon_5.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(!"".equals(result_5)) {
					result_5 = "";
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("result_5", result_5);
                    editor.commit();
					RemoveAnimation(icon_5); 
			    } else {
					 Toast.makeText(getActivity().getBaseContext(),activity.getText(R.string.shempty), Toast.LENGTH_SHORT).show();
			    }
				return true;
			}
		});
		        
		// Same as the click handler of icon_1, with slot 4.
		icon_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slot = 4;
				if(!"".equals(result_5)){
					Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(result_5);
					if(launchIntent != null) startActivity(launchIntent);
					getActivity().overridePendingTransition(animation_1, animation_2);
				 } 
				 else {
					 startActivityForResult(i, 2);
					 getActivity().overridePendingTransition(animation_1, animation_2);
				}
			}
		});
             

		    	
		// Starts a web search through the speech recognizer, using a free-form language model and
		// a spoken-text prompt; anim_ID is set to 1 before leaving.
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
            
		        anim_ID = 1;
		        Intent sp = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
		        sp.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		        sp.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak please");
		        startActivity(sp);
	            getActivity().overridePendingTransition(R.anim.fade, R.anim.fade_out);
			}
		});
		    	
		// Opens a plain web search with no query, and also sets anim_ID to 1.
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
            
		        anim_ID = 1;
		        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		        startActivity(intent);
				getActivity().overridePendingTransition(R.anim.fade, R.anim.fade_out);
			}
		});
    
        return view;
    }        
              
 	@Override
 	public void onAttach(Activity activity) {
    	super.onAttach(activity);        
    	this.activity = activity;
 	}
 
 	/**
 	 * Starts adding a widget: it allocates a fresh id, keeps it in pendingWidgetId so that a
 	 * cancel without data can release it, and opens the system widget picker. The result arrives
 	 * in onActivityResult under REQUEST_PICK_APPWIDGET.
 	 */
 	void selectWidget() {
 		int appWidgetId = this.mAppWidgetHost.allocateAppWidgetId();
 		pendingWidgetId = appWidgetId;
 		Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
 		pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
         addEmptyData(pickIntent);
         startActivityForResult(pickIntent, R.id.REQUEST_PICK_APPWIDGET);
 	}
  
     /**
      * Attaches empty custom-info and custom-extras lists to the pick intent, so these extras are
      * present but add no custom entries.
      */
     void addEmptyData(Intent pickIntent) {
         ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
         pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
         ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
         pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
     }

	 /**
	  * Request code 2 is checked first, so an app-picker result never reaches the widget branches
	  * below, and a cancelled app pick does nothing. Other request codes split on the result: OK
	  * continues the widget flow, and cancel releases the widget id.
	  */
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
    
		 if(requestCode == 2) {
			 
			 // A result from the app picker carries the chosen package under "result". The slot set
			 // by the tapped icon is the one it fills: 0 to 4 map to icon_1 to icon_5. The
			 // pick is committed right away and then animated in.
			 if (requestCode == 2 && resultCode == RESULT_OK) {
				// Load App 1
				if( slot == 0) {
					// The package arrives under the "result" extra. It replaces the slot's value
					// and is committed at once; animation then swaps the icon midway through its
					// bump.
					result_1 = data.getStringExtra("result");
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("result_1", result_1);
					editor.commit();
					animation(icon_1, result_1);
				}
				if( slot == 1) {
					// Load App 2
					result_2 = data.getStringExtra("result");
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("result_2", result_2);
					editor.commit();
					animation(icon_2, result_2);
				}
				if( slot == 2) {
					result_3 = data.getStringExtra("result");
					// Load App 3
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("result_3", result_3);
					editor.commit();
					animation(icon_3, result_3);
				}
				if( slot == 3) {
					// Load App 4
					result_4 = data.getStringExtra("result");
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("result_4", result_4);
					editor.commit();
					animation(icon_4, result_4);
			    }
				if( slot == 4) {
				// Load App 5
					result_5 = data.getStringExtra("result");
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("result_5", result_5);
					editor.commit();
					animation(icon_5, result_5);
			    } 
			 }
		 }
    
	      else if(resultCode == Activity.RESULT_OK) {
	            // A picked widget may still need its configure screen; a configured widget comes
	            // back under REQUEST_CREATE_APPWIDGET and is then created.
	            if (requestCode == R.id.REQUEST_PICK_APPWIDGET) {
				configureWidget(data);
	            }
	            else if (requestCode == R.id.REQUEST_CREATE_APPWIDGET) {
				createWidget(data);
	            }
	     }
	        else if(resultCode == RESULT_CANCELED) {
	             // The id to release comes from the result data when there is any, and otherwise
	             // from the id allocated in selectWidget. Example: backing out of the picker with
	             // no data releases pendingWidgetId, while a cancelled configure screen that
	             // returns the id releases that id. -1 means there is nothing to release.
	             int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : pendingWidgetId;
	             if (appWidgetId != -1) {
	        	   mAppWidgetHost.deleteAppWidgetId(appWidgetId);
	        	 }
	        } 
    }
     
    /**
     * Reads the id from the pick result and looks up its provider. If the provider declares a
     * configure activity, that activity is started under REQUEST_CREATE_APPWIDGET and the widget
     * is created when it returns OK. Otherwise the pick result, which carries the id, goes
     * straight to createWidget.
     */
    private void configureWidget(Intent data) { 
		Bundle extras = data.getExtras();
		int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
		if (appWidgetInfo.configure != null) {
		   Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		   intent.setComponent(appWidgetInfo.configure);
		   intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		   startActivityForResult(intent, R.id.REQUEST_CREATE_APPWIDGET);
		} else {
		   createWidget(data); 
	      }
	 }
	 
	 /**
	  * Builds the host view for the id in data, binds it, records the id and the new slot index in
	  * "Settings", and adds the view to the container.
	  */
	 public void createWidget(Intent data) {
		    prefs = activity.getSharedPreferences("ID", Context.MODE_PRIVATE);
		    editor = prefs.edit();
		    arr = new JSONArray();
		    Bundle extras = data.getExtras();
		    int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		    AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
		    // The cast requires the host to create LauncherAppWidgetHostView instances.
		    LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) mAppWidgetHost.createView(getActivity(), appWidgetId, appWidgetInfo);
		    hostView.setAppWidget(appWidgetId, appWidgetInfo);
		    // Advances to the slot index for this widget: starting from -1 after a clear, the
		    // first widget gets index 0, and the cases write the new index to "astrid" so that
		    // restoring walks up to it. Past 9 no case matches, so the view is shown but nothing
		    // is saved.
		    numWidgets++;
		    SharedPreferences.Editor editor2;
		    switch(numWidgets) {
		   	case 0: editor2 = preferences.edit();
				    editor2.putInt("widget_1", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 1: editor2 = preferences.edit();
				    editor2.putInt("widget_2", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 2: editor2 = preferences.edit();
				    editor2.putInt("widget_3", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 3: editor2 = preferences.edit();
				    editor2.putInt("widget_4", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 4: editor2 = preferences.edit();
				    editor2.putInt("widget_5", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 5: editor2 = preferences.edit();
				    editor2.putInt("widget_6", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 6: editor2 = preferences.edit();
				    editor2.putInt("widget_7", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 7: editor2 = preferences.edit();
				    editor2.putInt("widget_8", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 8: editor2 = preferences.edit();
				    editor2.putInt("widget_9", appWidgetId);
				    editor2.putInt("astrid", numWidgets);
				    editor2.commit();      		    		
	        case 9: editor2 = preferences.edit();
					editor2.putInt("widget_10", appWidgetId);
					editor2.putInt("astrid", numWidgets);
					editor2.commit();      		    		
		    }
		    Widgets.addView(hostView);
	}
	 
	 /**
	  * Rebuilds a view for an id bound in an earlier session, without allocating a new id. It
	  * appends the view after any already restored, so slot order becomes view order.
	  */
	 public void restoreWidget(int appWidgetId) {
		    AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
		    LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) mAppWidgetHost.createView(getActivity(), appWidgetId, appWidgetInfo);
		    hostView.setAppWidget(appWidgetId, appWidgetInfo);
		    Widgets.addView(hostView);
	  }
	 
	 @Override
		 public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		 super.onCreateContextMenu(menu, v, menuInfo);
		 MenuInflater inflater = getActivity().getMenuInflater();
		 inflater.inflate(R.menu.main, menu);
		 menu.setHeaderTitle(getResources().getText(R.string.action));
	}

     @Override
     public boolean onContextItemSelected(MenuItem item) {
           switch (item.getItemId()) {
           case R.id.addwidgets:
         	   selectWidget();
         	   return true;
           case R.id.widgets:
               // -1 means no widget has been added since the last clear. Clearing resets every
               // slot key to 0, the empty marker, and "astrid" to 0. The hosted widgets' ids are
               // released from the host and their views removed from the layout.
               if(numWidgets != -1) {
                   while(Widgets.getChildCount() > 0) removeWidget((AppWidgetHostView) Widgets.getChildAt(0));
                   numWidgets = -1;
                   Toast.makeText(getActivity(),getResources().getText(R.string.emptywidgetsnotify),Toast.LENGTH_SHORT).show();
                   preferences = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                   SharedPreferences.Editor editor = preferences.edit();
                   String[] widgetKeys = {"widget_1", "widget_2", "widget_3", "widget_4", "widget_5", "widget_6", "widget_7", "widget_8", "widget_9", "widget_10"};
                   for(int i = 0; i < 10; i++) editor.putInt(widgetKeys[i], 0);
                   editor.putInt("astrid", 0);
                   editor.commit();
                   return true;         	
             } else {
                 // Nothing has been added since the last clear, so only a toast is shown.
                 Toast.makeText(getActivity(), getResources().getText(R.string.emptywidgets), Toast.LENGTH_SHORT).show();
                 return true;
             }
           case R.id.settings:
	        	// Opens Tabs; any animation values saved to "Settings" while it is open are
	        	// reloaded by LoadSettings in onResume.
	        	startActivity(new Intent(getActivity().getApplicationContext(), Tabs.class));
	        	getActivity().overridePendingTransition(animation_1, animation_2);
	        	return true;
           default:
        	 return false;  
           }
     }
 
	 @Override
	 public void onStart() {
	    super.onStart();
	    mAppWidgetHost.startListening();
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    mAppWidgetHost.stopListening();
	}
	
	@Override
	public void onPause() {
	    // Rewrites all five shortcut values each time the fragment pauses; each change is also
	    // committed when it happens, so this repeats the latest state.
	    super.onPause();
	    save_shortcuts();
	}
	
	public void save_shortcuts() {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("result_1", result_1);
            editor.putString("result_2", result_2);
            editor.putString("result_3", result_3);
            editor.putString("result_4", result_4);
            editor.putString("result_5", result_5);
            editor.commit();		 
	}
	 
	 /**
	  * Releases the id from the host first, then removes its view from the container.
	  */
	 public void removeWidget(AppWidgetHostView hostView) {
	    mAppWidgetHost.deleteAppWidgetId(hostView.getAppWidgetId());
	    Widgets.removeView(hostView);
	}
	
	 /**
	  * Reads the four transition ids from "Settings", falling back to the bundled bottom in and
	  * out animations when a key is unset. It also reassigns preferences, so it can run before
	  * anything else reads that field.
	  */
	 public void LoadSettings() {
	    preferences = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
	    animation_1 = preferences.getInt("animation1", R.anim.in_bottom);
	    animation_2 = preferences.getInt("animation2", R.anim.out_bottom);
	    animation_3 = preferences.getInt("animation3", R.anim.in2_bottom);
	    animation_4 = preferences.getInt("animation4", R.anim.out2_bottom);
	}
	 
	 @Override
	 public void onResume() {
		    super.onResume();
		    LoadSettings();
	}
	 
	/**
	 * Plays bump_1 after a 1000 ms delay, then at its end sets the icon to the app's launcher icon
	 * and plays bump_2, so the new icon appears between the two halves. If the package cannot be
	 * found, the icon stays as it was.
	 */
	public void animation(ImageView icon, String result) {
        anim1 = AnimationUtils.loadAnimation(activity, R.anim.bump_1);
        anim2 = AnimationUtils.loadAnimation(activity, R.anim.bump_2);
        anim1.setStartOffset(1000);
        icon.startAnimation(anim1);
        anim1.setAnimationListener(new Animation.AnimationListener() {
        		 
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            
	         		icon.startAnimation(anim2);
	         		try {
	     				icon.setImageDrawable(getActivity().getPackageManager().getApplicationIcon(result));
	     			} catch (PackageManager.NameNotFoundException e1) {
	     				e1.printStackTrace();
	     			}
	            
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
	 
        });
	}
        
	/**
	 * The same two-part bump with a 700 ms delay; between the halves the icon becomes the plus
	 * drawable and a removal toast is shown.
	 */
	public void RemoveAnimation(ImageView icon) {
        anim1 = AnimationUtils.loadAnimation(activity, R.anim.bump_1);
    	anim2 = AnimationUtils.loadAnimation(activity, R.anim.bump_2);
    	anim1.setStartOffset(700);
    	icon.startAnimation(anim1);
    	anim1.setAnimationListener(new Animation.AnimationListener() {
        		 
	            @Override
	            public void onAnimationStart(Animation animation) {
	            }
	
	            @Override
	            public void onAnimationEnd(Animation animation) {
		                icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.plus));
	    			  	icon.startAnimation(anim2);
	    			  	Toast.makeText(getActivity().getBaseContext(),activity.getText(R.string.shremoved), Toast.LENGTH_SHORT).show();
	            }
	
	            @Override
	            public void onAnimationRepeat(Animation animation) {
	            }
	 
    	});		
	}
    
	/**
	 * Tests whether a package is installed by asking for its package info: a NameNotFoundException
	 * means the package is absent, and false is returned.
	 */
	private boolean appInstalledOrNot(String packageName) {
	    PackageManager packageManager = activity.getPackageManager();
	    boolean app_installed = false;
	    try {
	           packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	           app_installed = true;
	        }
	    catch (PackageManager.NameNotFoundException e) {
	           app_installed = false;
	        }
	        return app_installed ;
	}

}
