package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.node.ComposeUiNode;

/**
 * SkippableUpdater's constructor-impl (constructor) and box-impl (box), for the Java Compose code
 * (their JVM names carry '-').
 */
public final class SkippableUpdaterCalls {
    private SkippableUpdaterCalls() {
    }

    @SuppressWarnings("unchecked")
    public static SkippableUpdater<ComposeUiNode> box(Composer composer) {
        return (SkippableUpdater<ComposeUiNode>) ComposeBoxes.skippableUpdater(composer);
    }

    public static Composer constructor(Composer composer) {
        return composer;
    }
}
