/*
 * List adapter that shows ScanResult rows for PBActivity. getView inflates or reuses a row, binds
 * it through a ProcessViewHolder and records the row view that last showed each item. The slide
 * animation reads those views back through getViewAt. Each row's click view carries its item as a
 * tag, so ItemCheckClickListener can toggle that item.
 */
package com.ralvanix.clean.memboost;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.SizeFormatter;
import com.ralvanix.clean.common.model.ScanResult;

import java.util.List;

public class ProcessListAdapter extends BaseAdapter {
	/**
	 * Entries are only added or replaced, never removed. A recycled view therefore stays under the
	 * keys of items it showed earlier, and off-screen items can still map to a view.
	 */
	ArrayMap<ScanResult, View> viewsByItem = new ArrayMap();
	private List items;
	final PBActivity activity;
	private final Context context;

	public ProcessListAdapter(PBActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	/**
	 * Returns null when there is no list; an index outside the list still throws from List.get.
	 */
	public ScanResult getProcessAt(int i) {
		if (items == null) {
			return null;
		}
		return (ScanResult) items.get(i);
	}

	public View getViewAt(int position) {
		return viewsByItem.get(getProcessAt(position));
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getProcessAt(position);
	}

	@Override
	public long getItemId(int id) {
		// The position is used as the row id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProcessViewHolder holder;
		// A row is inflated only when no recycled view is given. The holder kept in the view tag
		// saves looking up the children again.
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_process_cleanmaster, parent, false);
			holder = new ProcessViewHolder(this);
			holder.iconView = ((ImageView) convertView.findViewById(R.id.item_process_cleanmaster_icon));
			holder.checkView = ((TextView) convertView.findViewById(R.id.item_process_cleanmaster_bt_check));
			holder.titleView = ((TextView) convertView.findViewById(R.id.item_process_cleanmaster_title));
			holder.sizeView = ((TextView) convertView.findViewById(R.id.item_process_cleanmaster_size));
			holder.backgroundView = convertView.findViewById(R.id.item_background);
			holder.clickView = convertView.findViewById(R.id.item_click_view);
			convertView.setTag(holder);
		} else {
			holder = (ProcessViewHolder) convertView.getTag();
		}
		ScanResult item = getProcessAt(position);
		holder.backgroundView.setBackgroundColor(context.getResources().getColor(R.color.CardRegion));
		holder.clickView.setTag(item);
		// A new listener is made on every bind. It reads the item from the click view's tag at
		// click time, so it follows the row's current item.
		holder.clickView.setOnClickListener(new ItemCheckClickListener(this, this));
		holder.checkView.setBackgroundResource(item.selected ? R.drawable.ic_select : R.drawable.ic_not_select);
		if (item.selected) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.LawnGreenRef));
			holder.sizeView.setTextColor(context.getResources().getColor(R.color.LawnGreenRef));
		} else {
			// Unselected rows use the item's getMode() value directly as the text color.
			holder.titleView.setTextColor(item.getMode());
			holder.sizeView.setTextColor(item.getMode());
		}
		// Ready items show a fixed tip and a size formatted from the length of tag, instead of
		// name and path.
		if (item.ready) {
			holder.titleView.setText(R.string.clean_superman_tip);
			holder.sizeView.setText(SizeFormatter.format(item.tag.length()));
		} else {
			holder.titleView.setText(item.getName());
			holder.sizeView.setText(item.getPath());
		}
		if (item.ready) {
			holder.iconView.setImageResource(R.drawable.ic_superman);
		} else {
			holder.iconView.setImageDrawable(activity.getAppIcon(item.label));
		}
		// Lets getViewAt find this row for the item during the slide animation.
		viewsByItem.put(item, convertView);
		// A second, keyed tag also holds the item, separate from the holder tag set on inflation.
		convertView.setTag(2131427329, item);
		return convertView;
	}
}
