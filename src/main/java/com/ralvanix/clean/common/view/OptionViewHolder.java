package com.ralvanix.clean.common.view;

import android.widget.TextView;

/**
 * Row views of an option list item.
 */
public class OptionViewHolder {
	/**
	 * The only cached view of a row; it is null until assigned.
	 */
	public TextView nameView;
}
