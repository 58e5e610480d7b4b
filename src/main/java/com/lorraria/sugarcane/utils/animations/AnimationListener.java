/*
 * Holds the Stop callback that ViewAnimator runs once its animator set has ended.
 */
package com.lorraria.sugarcane.utils.animations;

public class AnimationListener {

	public interface Stop {
		void onStop();
	}
}
