package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for CameraX's MultiValueSet (androidx.camera.core.impl.MultiValueSet, under the
 * shortened name the code imports; CameraX is not served here): an ordered set of values.
 */
public abstract class r<C> {
    private final List<C> items = new ArrayList<>();

    /** addAll */
    public void a(List<C> values) {
        for (C value : values) {
            if (!items.contains(value)) {
                items.add(value);
            }
        }
    }

    /** getAllItems */
    public List<C> c() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    @Override
    public abstract r<C> clone();
}
