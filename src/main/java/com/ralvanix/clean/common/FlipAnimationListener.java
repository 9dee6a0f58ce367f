/*
 * Turns the 0-to-180 value of the panel's flip animator into a Y rotation of the icon. It swaps
 * the image half way and hides the owner's bottom panel once the value reaches 180.
 */
package com.ralvanix.clean.common;

import android.view.View;
import android.widget.ImageView;

import com.ralvanix.clean.R;
import com.nineoldandroids.animation.ValueAnimator;

class FlipAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	private final ImageView imageView;
	final CleanBaseActivity owner;
	
	FlipAnimationListener(CleanBaseActivity activity, ImageView view) {
		owner = activity;
		imageView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		float rotationY= (Float) animator.getAnimatedValue();
		if (rotationY >= 180.0f) {
			owner.bottomPanel.setVisibility(View.GONE);
		}
		if(rotationY >= 90f) {
			// Swap the image once at the half-way point of the flip
			if(imageView.getTag() ==  null) {
				// The tag marks that the swap is done, so the swap happens on one frame only, and
				// that frame returns without rotating.
				imageView.setImageResource(R.drawable.disk_close);
				imageView.setTag(new Object());
				return;
			}else{
				// Later frames rotate from -90 back toward 0, so 120 becomes -60 and 180 ends at
				// 0, which leaves the new image unmirrored.
				rotationY -= 180.0f;
			}
		}
		imageView.setRotationY(rotationY);
	}

}
