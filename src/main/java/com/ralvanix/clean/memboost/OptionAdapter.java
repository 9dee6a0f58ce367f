/*
 * Adapts option labels for a ListView, inflating one row per item and reusing recycled rows
 * through an OptionViewHolder kept in the row tag. Row count and getItem come from the
 * OptionListHolder's labels, while the text shown comes from the separate LabelHolder list at the
 * same position.
 */
package com.ralvanix.clean.memboost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.bean.LabelHolder;
import com.ralvanix.clean.common.view.OptionListHolder;
import com.ralvanix.clean.common.view.OptionViewHolder;

import java.util.List;

/**
 * 选项Adapter
 *
 */
public class OptionAdapter extends BaseAdapter {

	/** 上下文 */
	private Context mContext;

	/** LabelHolder List */
	private List mLabelHolders;

	final OptionListHolder options;

	public OptionAdapter(OptionListHolder optionListHolder, Context context, List lh) {
        this.options = optionListHolder;
		mLabelHolders = lh;
		mContext = context;
	}

	@Override
	public int getCount() {
		// The LabelHolder list given to the constructor needs at least this many entries, because
		// getView indexes it with every position below this count.
		return options.labels.size();
	}

	@Override
	public Object getItem(int position) {
		return options.labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OptionViewHolder mHolder = null;
		LabelHolder lh = (LabelHolder) mLabelHolders.get(position);
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
			        R.layout.memory_optimizer_option_list_item, null);
			mHolder = new OptionViewHolder();
			// Keeping the holder in the tag lets a recycled row skip findViewById in the else
			// branch.
			convertView.setTag(mHolder);
			mHolder.nameView = (TextView) convertView
			        .findViewById(R.id.memory_option_item_name);

		} else {
			mHolder = (OptionViewHolder) convertView.getTag();

		}

		mHolder.nameView.setText(lh.getLabel());

		return convertView;
	}

}
