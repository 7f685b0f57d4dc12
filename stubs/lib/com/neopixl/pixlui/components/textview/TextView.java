/*
 * Stand-in for the PixlUI library's TextView, which no registry here serves: a plain
 * android.widget.TextView that the about layout inflates, with only what About calls.
 */
package com.neopixl.pixlui.components.textview;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
