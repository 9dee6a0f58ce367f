/*
 * Holds the child views of one process row, so getView can rebind a recycled row without looking
 * them up again.
 */
package com.ralvanix.clean.memboost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProcessViewHolder {
	TextView titleView;
	ImageView iconView;
	TextView checkView;
	TextView sizeView;
	View backgroundView;
	View clickView;
	final ProcessListAdapter owner;

	ProcessViewHolder(ProcessListAdapter owner) {
		this.owner = owner;
	}
}
