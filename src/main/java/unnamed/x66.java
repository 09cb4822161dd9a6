package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.node.ComposeUiNode;

/**
 * SkippableUpdater's constructor-impl (b) and box-impl (a), as the decompiled Compose code calls
 * them (their JVM names carry '-').
 */
public final class x66 {
    private x66() {
    }

    @SuppressWarnings("unchecked")
    public static SkippableUpdater<ComposeUiNode> a(Composer composer) {
        return (SkippableUpdater<ComposeUiNode>) ComposeBoxes.skippableUpdater(composer);
    }

    public static Composer b(Composer composer) {
        return composer;
    }
}
