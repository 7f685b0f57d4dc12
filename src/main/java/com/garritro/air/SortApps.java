/*
 * Sorts Grid.Pac entries in place by label, ignoring case, with a quadratic exchange sort that
 * swaps any smaller later label forward.
 */
package com.garritro.air;

public class SortApps {

	public void exchange_sort(Grid.Pac[] pac) {
	    int out, in;
	    for (out = 0; out < pac.length -1; out++) {
	        for (in = out +1 ; in < pac.length ; in++) {
	            if (pac[out].label.compareToIgnoreCase(pac[in].label) >0 ) {
	                Grid.Pac temp = pac[out];
	                pac[out] = pac[in];
	                pac[in] = temp;
	            }
	        }
	    }    
	}
}
