package app.util;

import anim.BaseInterpolator;
import math.MathUtils;

public final class EmphasizedEaseInterpolator extends BaseInterpolator {
    // Maps the input linearly onto the range 0.4 to 1.0.
    @Override
    public final float interpolate(float input, float unused) {
        // For example, input 0.5 gives 0.7; output never drops below 0.4.
        return MathUtils.lerp(0.4f, 1.0f, input);
    }

    public EmphasizedEaseInterpolator(Object source) {
        super(source);
    }
}
