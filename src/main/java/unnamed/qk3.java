package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

/**
 * Memory-trim entry points on top of ok3. Entry sizes come from the cached values themselves.
 */
public class qk3 extends ok3<a63, nh5<?>> implements wo3 {
    private wo3.a d;

    public qk3(final long maxSize) {
        super(maxSize);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void a(final int level) {
        // Levels from TRIM_MEMORY_BACKGROUND up take the first branch. UI_HIDDEN up to below
        // background, and RUNNING_CRITICAL (numerically lower), pass half of h(). Any other level
        // does nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            b();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            m(h() / 2);
        }
    }

    @Override
    public void d(final wo3.a listener) {
        this.d = listener;
    }

    @Override
    protected int i(final nh5<?> value) {
        // A null value falls back to the parent's sizing. Otherwise the size is value.b().
        if (value == null) {
            return super.i(null);
        }
        return value.b();
    }

    @Override
    protected void j(final a63 key, final nh5<?> oldValue) {
        wo3.a listener = this.d;
        // Nothing is forwarded if no listener is set or oldValue is null.
        if (listener != null && oldValue != null) {
            listener.c(oldValue);
        }
    }
}
