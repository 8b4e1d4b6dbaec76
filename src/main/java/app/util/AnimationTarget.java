/*
 * Receives each animated value together with its target value.
 */
package app.util;

public interface AnimationTarget {
    void applyAnimatedValue(float value, float target);
}
