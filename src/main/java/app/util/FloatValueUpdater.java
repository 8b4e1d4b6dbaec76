/*
 * On each animation frame, forwards the animator's current value and the fixed value given at
 * construction to the target.
 */
package app.util;

import android.animation.ValueAnimator;

public final class FloatValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationTarget target;
    public final float value;

    public FloatValueUpdater(AnimationTarget target, float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float-valued animator, or it throws ClassCastException.
        float floatValue = (Float) animator.getAnimatedValue();
        target.applyAnimatedValue(floatValue, value);
    }
}
