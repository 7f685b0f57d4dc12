/*
 * Lets the user choose a transition style, a font and a label colour mode, and stores the choices
 * in the private "Settings" preferences that the launcher grid reads back. onCreateView reads the
 * stored values into static fields and restores each spinner's position. onPause calls
 * SaveSettings, which turns each spinner's index into concrete values, so the order of the three
 * string lists must match the switch cases there.
 */
package com.garritro.air;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class AnimationSettings extends Fragment{
	
	public static int animation1;
	/**
	 * Spinner index of the transition style, read from the "posit" key rather than from a key
	 * named "pos".
	 */
	public static int pos;
	public static int animation2;
	public static int animation3;
	public static int animation_3;
	public static int animation_4;
	public static int animation_1;
	public static int animation_2;	
	public static int animation4;
	public static int pos2;
	public static int posit;
	public static String coloree;
	/**
	 * Colour mode index. Grid reads it as 0 to follow the wallpaper, 1 to force white labels and 2
	 * to force black labels.
	 */
	public static int pos3;

	
	
	 Spinner 			spinner;
	 Spinner 			fontSpinner;
	 Spinner 			colors;

	private List<String> list;
	public static String font;
	private List<String> fontlist;
	SharedPreferences preferences;
	private List<String> color;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	
    }
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.animation_settings, container, false);

		spinner = (Spinner) view.findViewById(R.id.backgroundSpinner);
		fontSpinner = (Spinner) view.findViewById(R.id.FontSpinner);
		colors = (Spinner) view.findViewById(R.id.Color);

		
		// This is the same file name as Grid.PREFERENCES_NAME, so both screens share one store.
		preferences = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
		
		// These defaults match what SaveSettings writes for index 0, so a first run shows the
		// default style before anything has been saved.
		animation_1 = preferences.getInt("animation1", R.anim.in_bottom);
		animation_2 = preferences.getInt("animation2", R.anim.out_bottom);
		animation_3 = preferences.getInt("animation3", R.anim.in2_bottom);
		animation_4 = preferences.getInt("animation4", R.anim.out2_bottom);
		font= preferences.getString("font", "fonts/roboto.ttf");
		coloree = preferences.getString("coloree", "#ffffff");
		pos = preferences.getInt("posit", 0);
		pos2 = preferences.getInt("pos2", 0);
		pos3 = preferences.getInt("pos3", 0);
		
		// List order fixes the index. SaveSettings maps 0 to the bottom animations and 1 to the
		// fade animations.
		list = new ArrayList<String>();
		list.add((String) getResources().getText(R.string.deefault));
		list.add((String) getResources().getText(R.string.fade));
		
		// SaveSettings maps indexes 0 to 3 to the regular, bold, condensed and condensed bold
		// roboto asset paths.
		fontlist = new ArrayList<String>();
		fontlist.add((String) getResources().getText(R.string.font1));
		fontlist.add((String) getResources().getText(R.string.font2));
		fontlist.add((String) getResources().getText(R.string.font3));
		fontlist.add((String) getResources().getText(R.string.font4));
		
		// Only the index chosen from this list is stored, under "pos3"; no colour value is
		// written.
		color = new ArrayList<String>();
		color.add((String) getResources().getText(R.string.automatic));
		color.add((String) getResources().getText(R.string.white));
		color.add((String) getResources().getText(R.string.black));
	
	   
	   ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
	   dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   spinner.setAdapter(dataAdapter);
	   // Restores the saved index. When nothing has been saved, the default 0 selects the first
	   // entry.
	   spinner.setSelection(pos);

	   
	   ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, fontlist);
	   dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   fontSpinner.setAdapter(dataAdapter2);
	   
	   fontSpinner.setSelection(pos2);
	   
	   ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, color);
	   dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   colors.setAdapter(dataAdapter3);
	   
	   colors.setSelection(pos3);

		return view;
		
	}

	
	@Override
	public void onPause()
	{
	 super.onPause();
	 SaveSettings();
	}
	
	/**
	 * Builds one editor and commits once at the end, so all three choices are written together. An
	 * index with no matching case writes nothing for that spinner and keeps its old values.
	 */
	public void SaveSettings(){
		
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		
		switch(spinner.getSelectedItemPosition()){
		case 0: 
	    {
	    	
	    	preferencesEditor.putInt("animation1", R.anim.in_bottom);
			preferencesEditor.putInt("animation2", R.anim.out_bottom);
			preferencesEditor.putInt("animation3", R.anim.in2_bottom);
			preferencesEditor.putInt("animation4", R.anim.out2_bottom);
			// Stores the index under "posit", the key that onCreateView reads back into pos.
			preferencesEditor.putInt("posit", spinner.getSelectedItemPosition());
	        break;
	    }
		case 1:
		{
			// Animation resource ids are stored as plain ints. Grid and DrawerClickListener pass
			// them straight to overridePendingTransition.
			preferencesEditor.putInt("animation1", R.anim.fade);
			preferencesEditor.putInt("animation2", R.anim.fade_out);
			preferencesEditor.putInt("animation3", R.anim.fade2);
			preferencesEditor.putInt("animation4", R.anim.fade2_out);
			preferencesEditor.putInt("posit", spinner.getSelectedItemPosition());
		break;
		}
	}
		
		switch(fontSpinner.getSelectedItemPosition()){
		case 0:
		{
			preferencesEditor.putString("font", "fonts/roboto.ttf");
			preferencesEditor.putInt("pos2", fontSpinner.getSelectedItemPosition());
			break;
		}
		case 1:
		{
			preferencesEditor.putString("font", "fonts/robotobold.ttf");
			preferencesEditor.putInt("pos2", fontSpinner.getSelectedItemPosition());
			break;
		}
		case 2:
		{
			preferencesEditor.putString("font", "fonts/robotocondensed.ttf");
			preferencesEditor.putInt("pos2", fontSpinner.getSelectedItemPosition());
			break;
		}
		case 3:
		{
			preferencesEditor.putString("font", "fonts/robotocondensedbold.ttf");
			preferencesEditor.putInt("pos2", fontSpinner.getSelectedItemPosition());
			break;
		}
	}
		preferencesEditor.putInt("pos3", colors.getSelectedItemPosition());
		// commit updates the in-memory preferences and writes them to disk before returning.
		preferencesEditor.commit();
	
		}
	}
