/*
 * Builds view animations that last one second: a fade from transparent to opaque that speeds up,
 * and a move between given deltas that bounces at its end.
 */
package com.cyvevo.shadow;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

public class AdPOPcornAnimationFactory {

	public static Animation CreateFadeInAnimation() {
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new AccelerateInterpolator());
		fadeIn.setDuration(1000);

		return fadeIn;
	}

	public static Animation CreateBouncingAnimation(float fromXdelta,
			float toXdelta, float fromYdelta, float toYdelta) {
		// TranslateAnimation takes these deltas as pixel offsets from the view's own position.
		Animation anim = new TranslateAnimation(fromXdelta, toXdelta,
				fromYdelta, toYdelta);
		anim.setInterpolator(new BounceInterpolator());
		anim.setDuration(1000);

		return anim;
	}
	

}
