/*
 * Samples each animation at its first and last moments. setStartTime(0) places times 0 and 1000 at
 * the two ends of the one-second run. The fade goes from alpha 0 to 1. The bounce moves from (1,
 * 3) to (2, 4), which shows that the four arguments are taken as fromX, toX, fromY, toY.
 */
package com.cyvevo.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fade-in and bounce animations: one second each, from and to the given values.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPOPcornAnimationFactoryTest {
	@Test
	public void fadeInAndBounce() {
		Animation fade = AdPOPcornAnimationFactory.CreateFadeInAnimation();
		assertTrue(fade instanceof AlphaAnimation && fade.getInterpolator() instanceof AccelerateInterpolator);
		assertEquals(1000, fade.getDuration());
		Transformation t = new Transformation();
		fade.setStartTime(0);
		fade.getTransformation(0, t);
		assertEquals(0, t.getAlpha(), 0);
		fade.getTransformation(1000, t);
		assertEquals(1, t.getAlpha(), 0);

		Animation bounce = AdPOPcornAnimationFactory.CreateBouncingAnimation(1, 2, 3, 4);
		assertTrue(bounce instanceof TranslateAnimation && bounce.getInterpolator() instanceof BounceInterpolator);
		assertEquals(1000, bounce.getDuration());
		// A TranslateAnimation has to be initialised before it is sampled. The translations below
		// equal the raw arguments, not multiples of these 10-pixel sizes, so the values are
		// absolute pixels.
		bounce.initialize(10, 10, 10, 10);
		bounce.setStartTime(0);
		float[] v = new float[9];
		bounce.getTransformation(0, t);
		// MTRANS_X and MTRANS_Y index the translation entries among the matrix's nine values; the
		// 0.001 tolerance allows for float rounding.
		t.getMatrix().getValues(v);
		assertEquals(1, v[Matrix.MTRANS_X], 0.001f);
		assertEquals(3, v[Matrix.MTRANS_Y], 0.001f);
		bounce.getTransformation(1000, t);
		t.getMatrix().getValues(v);
		assertEquals(2, v[Matrix.MTRANS_X], 0.001f);
		assertEquals(4, v[Matrix.MTRANS_Y], 0.001f);
	}
}
