package androidx.activity;

import com.pelridor.serverinfo.ui.system.SystemFragment;

/**
 * A Runnable picked by kind. Kind 13 makes its SystemFragment fetch again.
 */
public final class j_2 implements Runnable {
    public final int kind;
    public final Object target;

    public j_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 13) {
            ((SystemFragment) target).fetchSystemInfo();
        }
    }
}
