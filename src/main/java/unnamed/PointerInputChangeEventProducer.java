/*
 * For each sk4 event, builds an s13 that pairs every change with values stored from the previous
 * call to b. The map a carries that memory between calls, and a() empties it. Events must
 * therefore reach b in order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class PointerInputChangeEventProducer {
    @NotNull
    private final Map<ok4, a> a = new LinkedHashMap<>();

    public PointerInputChangeEventProducer() {}

    @NotNull
    public final s13 b(@NotNull sk4 pointerInputEvent, @NotNull ml4 positionCalculator) {
        Intrinsics.checkNotNullParameter(pointerInputEvent, "pointerInputEvent");
        Intrinsics.checkNotNullParameter(positionCalculator, "positionCalculator");
        // One pk4 per change, stored under the same key as the memory map.
        Map<ok4, pk4> prevMapping = new LinkedHashMap<>(pointerInputEvent.b().size());
        List<tk4> changes = pointerInputEvent.b();
        int i = 0;
        int size = changes.size();
        while (i < size) {
            int index = i + 1;
            tk4 pointerInputChange = changes.get(i);
            a oldState = this.a.get(ok4.a(pointerInputChange.b()));
            // With no stored state, the previous values fall back to the change's own f() and c(),
            // and previousDown falls back to false.
            long previousPosition = oldState == null ? pointerInputChange.f() : oldState.c();
            boolean previousDown = oldState == null ? false : oldState.a();
            long previousPositionOnScreen = oldState == null ? pointerInputChange.c() : positionCalculator.e(oldState.b());
            pk4 pointerInputEventData = new pk4(pointerInputChange.b(), pointerInputChange.f(), pointerInputChange.c(), pointerInputChange.a(), previousPosition, previousPositionOnScreen, previousDown, new x71(false, false, 3, null), pointerInputChange.e(), null);
            prevMapping.put(ok4.a(pointerInputChange.b()), pointerInputEventData);
            // State is kept only while the change's a() is true. Otherwise it is dropped, so the
            // next event with that key starts from the fallback values.
            if (pointerInputChange.a()) {
                this.a.put(ok4.a(pointerInputChange.b()), new a(pointerInputChange.f(), pointerInputChange.d(), pointerInputChange.a(), null));
            } else {
                this.a.remove(ok4.a(pointerInputChange.b()));
            }
            i = index;
        }
        return new s13(prevMapping, pointerInputEvent);
    }

    public final void a() {
        this.a.clear();
    }

    /**
     * c() returns the first constructor value, b() the second and a() the third.
     */
    private static final class a {
        private final long a;
        private final long b;
        private final boolean c;

        private a(long time, long position, boolean down) {
            this.a = time;
            this.b = position;
            this.c = down;
        }

        public final long c() {
            return this.a;
        }

        public final long b() {
            return this.b;
        }

        public final boolean a() {
            return this.c;
        }

        public a(long time, long position, boolean down, DefaultConstructorMarker marker) {
            this(time, position, down);
        }
    }
}
