/*
 * Static null guards that throw NullPointerException. It also has a null-tolerant equality test
 * and a view lookup limited to a root's children.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

public final class NullChecks {
    private NullChecks() {}

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal; otherwise a's own equals decides.
        return a == null ? b == null : a.equals(b);
    }

    // Looks the id up below each child of root; null when no child holds it.
    public static View findChildView(View root, int id) {
        // root must be a ViewGroup or the cast throws. Each child matches its own id too, but
        // root's own id is never checked.
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
