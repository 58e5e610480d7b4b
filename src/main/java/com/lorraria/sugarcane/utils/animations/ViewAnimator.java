/*
 * Collects property animators for a single view through chained calls and plays them all at once
 * when start runs. Each builder method appends to one shared list and returns the same instance,
 * so a chain reads left to right and ends in start. The duration and the stop callback are only
 * read at start time, so their place in the chain does not matter.
 */
package com.lorraria.sugarcane.utils.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and plays one view's animations together: fades, moves and slides.
 */
public class ViewAnimator {

	private final View view;
	/**
	 * Filled by alpha, translationY and slideBottom in call order; start plays every entry in
	 * parallel.
	 */
	private final List<Animator> animators = new ArrayList<Animator>();
	/**
	 * Milliseconds, applied to the whole set at start, where it overrides each child's own
	 * duration.
	 */
	private long duration = 300;
	private AnimationListener.Stop stopListener;

	private ViewAnimator(View view) {
		this.view = view;
	}

	public static ViewAnimator animate(View view) {
		return new ViewAnimator(view);
	}

	public ViewAnimator alpha(float... values) {
		animators.add(ObjectAnimator.ofFloat(view, "alpha", values));
		return this;
	}

	public ViewAnimator translationY(float... values) {
		animators.add(ObjectAnimator.ofFloat(view, "translationY", values));
		return this;
	}

	/** Comes up from below the view's own height while fading in. */
	public ViewAnimator slideBottom() {
		// Worked: with heightPixels 1920 and getTop 400 the view starts 1520 px lower and rises to
		// 0; getTop only means something once the view has been laid out.
		float distance = view.getResources().getDisplayMetrics().heightPixels - view.getTop();
		animators.add(ObjectAnimator.ofFloat(view, "translationY", distance, 0));
		animators.add(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
		return this;
	}

	public ViewAnimator duration(long duration) {
		this.duration = duration;
		return this;
	}

	public ViewAnimator onStop(AnimationListener.Stop stopListener) {
		this.stopListener = stopListener;
		return this;
	}

	public void start() {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(duration);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A chain without onStop simply ends without a callback.
				if (stopListener != null) {
					stopListener.onStop();
				}
			}
		});
		set.start();
	}
}
