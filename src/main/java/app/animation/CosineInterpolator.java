/*
 * Eases animation progress along a half cosine, slow at both ends; 0.5 maps to 0.5.
 */
package app.animation;

import android.view.animation.Interpolator;

public final class CosineInterpolator implements Interpolator {
    @Override
    public float getInterpolation(final float input) {
        return (float) (-(Math.cos(Math.PI * input) - 1) / 2);
    }
}
