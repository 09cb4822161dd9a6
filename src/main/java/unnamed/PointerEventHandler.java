/*
 * Turns raw pointer input into changes dispatched along hit paths under a root layout node. Each
 * event first passes through the pointer tracker to become per-pointer changes. Pointers that just
 * went down are hit-tested from the root, and any hits are recorded as a path for that pointer id.
 * Detached paths are then pruned, changes are dispatched, and paths of pointers that went up are
 * dropped. Tracker state and hit paths persist between calls until reset clears both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import androidx.compose.ui.input.pointer.HitPathTracker;
import androidx.compose.ui.input.pointer.InternalPointerEvent;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputEvent;
import androidx.compose.ui.input.pointer.PositionCalculator;
import androidx.compose.ui.node.LayoutNode;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps track of the state of all the pointers that are relevant to a given tree and dispatches
 * their changes along the hit paths.
 */
public final class PointerEventHandler {

    @NotNull
    private final LayoutNode root;

    @NotNull
    private final HitPathTracker hitPathTracker;

    @NotNull
    private final PointerTracker pointerStateTracker;

    /**
     * A scratch list reused for each down pointer's hit test, emptied after its contents go to
     * addHitPath.
     */
    @NotNull
    private final List<HitTestTarget> hitTestResults;

    public PointerEventHandler(@NotNull LayoutNode root) {
        Intrinsics.checkNotNullParameter(root, "root");
        this.root = root;
        // Hit paths are tracked against the root's coordinates.
        this.hitPathTracker = new HitPathTracker(this.root.getCoordinates());
        this.pointerStateTracker = new PointerTracker();
        this.hitTestResults = new ArrayList();
    }

    @NotNull
    public final LayoutNode getRoot() {
        return this.root;
    }

    public final int processPointerEvent(@NotNull PointerInputEvent pointerEvent, @NotNull PositionCalculator positionCalculator) {
        Intrinsics.checkNotNullParameter(pointerEvent, "pointerEvent");
        Intrinsics.checkNotNullParameter(positionCalculator, "positionCalculator");
        InternalPointerEvent internalPointerEvent = this.pointerStateTracker.processEvent(pointerEvent, positionCalculator);

        for (PointerInputChange pointerInputEvent : internalPointerEvent.getChanges().values()) {
            if (PointerChanges.changedToDown(pointerInputEvent)) {
                this.getRoot().m0(pointerInputEvent.getPosition(), this.hitTestResults);
                // A pointer whose hit test finds nothing gets no path, and since the list is then
                // already empty, no clear is needed.
                if (!this.hitTestResults.isEmpty()) {
                    this.hitPathTracker.addHitPath(pointerInputEvent.getId(), this.hitTestResults);
                    this.hitTestResults.clear();
                }
            }
        }

        // Pruning runs before dispatch so changes are not routed to nodes no longer attached.
        this.hitPathTracker.removeDetached();
        boolean result = this.hitPathTracker.dispatchChanges(internalPointerEvent);

        boolean consumed = false;
        for (PointerInputChange pointerInputEvent : internalPointerEvent.getChanges().values()) {
            // Paths are removed only after dispatch, so the up change itself still travels along
            // its path.
            if (PointerChanges.changedToUp(pointerInputEvent)) {
                this.hitPathTracker.removeHitPath(pointerInputEvent.getId());
            }

            // Set if any change in the event was consumed.
            if (PointerChanges.isConsumed(pointerInputEvent)) {
                consumed = true;
            }
        }

        // The dispatch result and the consumption flag are packed into one int by
        // ProcessResult.create.
        return ProcessResult.create(result, consumed);
    }

    /**
     * Resets the pointer state and clears the hit paths.
     */
    public final void reset() {
        // Both are cleared together so no stale pointer state outlives its hit paths.
        this.pointerStateTracker.reset();
        this.hitPathTracker.clear();
    }
}
