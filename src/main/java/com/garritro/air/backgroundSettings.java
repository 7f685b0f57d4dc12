/*
 * A settings screen that shows a spinner of background styles and a button that opens the system
 * wallpaper picker. onCreateView loads the saved spinner index from the private "Settings"
 * preferences and selects it. onPause writes the current selection back under the same key, so
 * onCreateView must run first to set the preferences and spinner fields.
 */
package com.garritro.air;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class backgroundSettings extends Fragment {

    SharedPreferences preferences;
    Spinner spinner;
    private List<String> list;
    /**
     * Static, so other classes can read it without an instance; in this class it is only assigned
     * in onCreateView, so it keeps the loaded index rather than following later spinner changes.
     */
    public static int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bgsettings, container, false);

        preferences = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Default to the last option; the blur option only exists on API 17 and above
        position = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 ? preferences.getInt("positione", 2) : preferences.getInt("positione", 1);

        spinner = (Spinner) view.findViewById(R.id.backgroundSpinner);

        Button wallimg = (Button) view.findViewById(R.id.SetWallpaper);
        wallimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
                // The chooser lets the user pick which app handles ACTION_SET_WALLPAPER, with the
                // sel_wall text as its title.
                startActivity(Intent.createChooser(wallpaperIntent, getResources().getText(R.string.sel_wall)));
            }
        });

        // List order sets the stored indices: 0 none, 1 solid color, 2 blur; below API 17 only
        // indices 0 and 1 exist, so the default of 1 picks solid color.
        list = new ArrayList<String>();

        list.add((String) getResources().getText(R.string.none));
        list.add((String) getResources().getText(R.string.solidcolor));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            list.add((String) getResources().getText(R.string.blur));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

        spinner.setSelection(position);

        return view;
    }

    @Override public void onPause() {super.onPause();
        SaveSettings();
    }

    public void SaveSettings() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("positione", spinner.getSelectedItemPosition());
        // commit writes synchronously before onPause returns, keeping the value that onCreateView
        // will read next time.
        editor.commit();

    }
}
