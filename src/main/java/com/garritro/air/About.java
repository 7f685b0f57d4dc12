/*
 * Shows the about screen: it inflates the layout, fills in the about text and the installed
 * version name, and wires two logo images to open web pages through ACTION_VIEW intents. The app
 * logo also acts as a hidden tap counter that reacts only on its fifth and tenth tap.
 */
package com.garritro.air;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.neopixl.pixlui.components.textview.TextView;

public class About extends Fragment{
	Toast toast;

	/**
	 * Counts taps on the app logo. It lives on the fragment instance, so it starts again at zero
	 * whenever the fragment is recreated, and it keeps rising past ten.
	 */
	int clickCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);

    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.about, container, false);
		
	TextView app_version = (TextView) view.findViewById(R.id.app_version);
	TextView about = (TextView) view.findViewById(R.id.about);
	ImageView logo = (ImageView) view.findViewById(R.id.Air_logo);
	ImageView siteLogo = (ImageView) view.findViewById(R.id.Logo);
	about.setText(getText(R.string.about));
	
	logo.setOnClickListener(new View.OnClickListener () {
		  public void onClick(View v){
			  clickCount++;
			  // Only exact values matter: tap 5 shows the wait toast, tap 10 opens the page and
			  // shows a toast, and taps 11 onward do nothing.
			  if(clickCount ==10)
			  {
				  Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twokinds.keenspot.com/"));
			        startActivity(i);
			        Toast.makeText(getActivity().getApplicationContext(), getResources().getText(R.string.tw), Toast.LENGTH_SHORT).show();
			  }
			  
			  else if (clickCount == 5)
			  {
				  Toast.makeText(getActivity().getApplicationContext(), getResources().getText(R.string.wait), Toast.LENGTH_SHORT).show();
			  }

		  }	
		 });
	
	siteLogo.setOnClickListener(new View.OnClickListener () {
		  public void onClick(View v){
			  Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer-site.example/"));
		        startActivity(i);
				 Toast.makeText(getActivity().getApplicationContext(), getResources().getText(R.string.redirect), Toast.LENGTH_SHORT).show();
		  }	
		 });
	
	 PackageInfo pInfo = null;
	try {
		// Asks the package manager about this app's own package with no extra flags; only
		// versionName is read from the result.
		pInfo = super.getActivity().getPackageManager().getPackageInfo(super.getActivity().getPackageName(), 0);
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	  String version = pInfo.versionName;
	  app_version.setText(version);
	
	return view;
	}
	

}
