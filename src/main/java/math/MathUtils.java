/*
 * Linear interpolation: lerp(2, 10, 0.25) = 2 + 8 × 0.25 = 4.
 */
package math;

public final class MathUtils {
    private MathUtils() {}

    public static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }
}
