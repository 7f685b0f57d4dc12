/*
 * Turns an array of Grid.Pac entries into drawer_item views, one per array slot in array order,
 * with the position also used as the item id. Each view is styled from Grid's static fields when
 * it is bound, so a change to those fields shows up on the next getView call, not on views already
 * drawn.
 */
package com.garritro.air;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One drawer_item per Pac, in the array's order, drawn with the settings Grid loaded into its
 * static fields: typeface, text colour, text size and icon size.
 */
public class DrawerAdapter extends BaseAdapter {

	Context mContext;
	Grid.Pac[] pacsForAdapter;

	public DrawerAdapter(Context c, Grid.Pac[] pacs) {
		mContext = c;
		pacsForAdapter = pacs;
	}

	@Override
	public int getCount() {
		return pacsForAdapter.length;
	}

	@Override
	public Object getItem(int position) {
		return pacsForAdapter[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when there is no recycled one. The icon, its size and every
		// text property are set again below on each call, so a recycled view fully takes on the
		// new position's app.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon_image);
		TextView text = (TextView) convertView.findViewById(R.id.icon_text);
		icon.setImageDrawable(pacsForAdapter[position].icon);
		// Both sides take Grid.px, so the icon is square. These values are raw pixels, not dp.
		icon.getLayoutParams().width = Grid.px;
		icon.getLayoutParams().height = Grid.px;
		text.setText(pacsForAdapter[position].label);
		text.setTypeface(Grid.type);
		text.setTextColor(Grid.textColor);
		// Grid.text_size is read as scaled pixels, so it follows the user's font scale. For
		// example, 15 becomes 15 sp converted through the display metrics.
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Grid.text_size);
		return convertView;
	}
}
