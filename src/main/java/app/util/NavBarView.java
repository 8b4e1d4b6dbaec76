/*
 * Animates the picked item of the bottom navigation bar. playSelection stores the item's view in
 * pickedView and then starts a 0-to-1 ValueAnimator. A FloatValueUpdater is built with this target
 * and 1f. applyAnimatedValue sets pickedView's horizontal scale from the interpolator's result.
 */
package app.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The bottom navigation bar. A picked item's view grows from 0.4 to its full width.
 */
public final class NavBarView extends BottomNavigationView implements AnimationTarget {
    public final EmphasizedEaseInterpolator interpolator = new EmphasizedEaseInterpolator(this);
    /**
     * Shared between playSelection and applyAnimatedValue; a new pick replaces it, so an animation
     * still running drives the new view.
     */
    public View pickedView;

    public NavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void playSelection(int itemId) {
        // Menu item ids also find the item views inside the bar.
        pickedView = findViewById(itemId);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new FloatValueUpdater(this, 1f));
        animator.start();
    }

    @Override
    public final void applyAnimatedValue(float value, float target) {
        // Throws NullPointerException if it runs before any playSelection or if the id found no
        // view.
        pickedView.setScaleX(interpolator.interpolate(value, target));
    }
}
