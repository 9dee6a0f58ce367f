/*
 * Supplies the two pages of a ViewPager. Page 0 keeps the texts of the main_pager_item layout, and
 * page 1 swaps in the storage title and the free-space description. Each instantiateItem call
 * inflates a fresh page, caches it in pageViews by position, posts a PageContentTask to run later
 * on the UI thread and installs a PageClickListener; destroyItem removes the cached view. A
 * PageListener given to setListener fires at most once, through notifyListener.
 */
package com.ralvanix.clean.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.clean.R;

class MainPagerAdapter
		extends PagerAdapter {
	protected static final String TAG = MainPagerAdapter.class
			.getSimpleName();

	private PageListener listener;

	/**
	 * The fixed length of 2 is what getCount reports, and positions index straight into this
	 * array.
	 */
	private RelativeLayout[] pageViews = new RelativeLayout[2];

	/**
	 * One colour resource per page, read by getIconColor, so position must be 0 or 1.
	 */
	int[] pageIconRes = new int[]{
			R.color.memory_icon_bg, R.color.storage_icon_bg
	};

	boolean dismissed = false;
	Context context;

	MainPagerAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Pivot type 1 with 0.5 centres the rotation on the view itself; fillAfter keeps the end angle
	 * once the 800 ms run finishes.
	 */
	final void rotateView(View paramView, float paramFloat1,
			float paramFloat2, int paramInt) {
		RotateAnimation localRotateAnimation = new RotateAnimation(paramFloat1,
				paramFloat2, 1, 0.5F, 1, 0.5F);
		localRotateAnimation.setFillAfter(true);
		localRotateAnimation.setDuration(800L);
		paramView.startAnimation(localRotateAnimation);
	}

	/**
	 * One-shot: the listener is dropped after its first event, so later calls do nothing until
	 * setListener is called again.
	 */
	final void notifyListener(int position) {
		if (this.listener != null) {
			this.listener.onPageEvent(position);
			this.listener = null;
		}
	}

	public int getIconColor(int position) {
		return this.context.getResources().getColor(
				this.pageIconRes[position]);
	}

	public void setDismissed(){
		this.dismissed=true;
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	public void destroyItem(ViewGroup container, int position,
							Object object) {
		// Removes the view cached for this position rather than the object argument; both are the
		// same view returned by instantiateItem.
		container.removeView(this.pageViews[position]);
	}

	public int getCount() {
		return this.pageViews.length;
	}

	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		final Context context = paramViewGroup.getContext();//获得父View的环境
		RelativeLayout localRelativeLayout = this.pageViews[paramInt];
		// Each call inflates a new layout with no parent; it is attached further down by addView.
		localRelativeLayout = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.main_pager_item, null);
		TextView txt1 = (TextView) localRelativeLayout.findViewById(R.id.content_title);
		// Only page 1 overrides the texts; any other position keeps the layout's defaults.
		if (paramInt == 1) {
			((TextView) localRelativeLayout.findViewById(R.id.content_desc))
					.setText(R.string.free_space);
			txt1.setText(R.string.recycle_storage);
		}
		final TextView percent = (TextView) localRelativeLayout.findViewById(R.id.percent_txt);
		final View rotatableView = localRelativeLayout.findViewById(R.id.rotatable_view);
		// The view's tag starts as Float 0.0 before PageContentTask gets the view.
		rotatableView.setTag(Float.valueOf(0.0F));
		// Posted, so the task runs on the UI thread after this method has added the page.
		localRelativeLayout.post(new PageContentTask(this, paramInt,
				context, rotatableView, percent, txt1));
		localRelativeLayout.setOnClickListener(new PageClickListener(this, paramInt));
		this.pageViews[paramInt] = localRelativeLayout;
		paramViewGroup.addView(this.pageViews[paramInt]);
		return this.pageViews[paramInt];
	}

	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check is enough.
		return view == object;
	}
}
