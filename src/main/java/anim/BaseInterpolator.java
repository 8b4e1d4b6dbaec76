/*
 * Abstract base for interpolators that map an input and a target to a float.
 */
package anim;

public abstract class BaseInterpolator {
    public BaseInterpolator(Object source) {}

    public abstract float interpolate(float input, float target);
}
