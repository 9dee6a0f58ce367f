/*
 * Popup window that shows the given labels in a ListView through an OptionAdapter, which also gets
 * the popup itself. The popup sizes itself to the list.
 */
package com.ralvanix.clean.common.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralvanix.clean.common.bean.LabelHolder;
import com.ralvanix.clean.memboost.OptionAdapter;

import java.util.List;

/**
 * Options popup: a list of the given labels shown through an OptionAdapter.
 */
public class OptionListHolder extends PopupWindow {
	public List labels;

	public OptionListHolder(Context context, List<LabelHolder> labels) {
		super(context);
		this.labels = labels;
		ListView list = new ListView(context);
		list.setAdapter(new OptionAdapter(this, context, labels));
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus sends key input to the popup rather than to the window under it.
		setFocusable(true);
	}
}
