package unnamed;

/**
 * Compose blend modes as their int values (androidx.compose.ui.graphics.BlendMode, whose members
 * Java can't call by name); the default for a colour filter is SrcIn.
 */
public final class BlendModes {
    public static final Companion Companion = new Companion();

    private BlendModes() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** SrcIn (5): the filter colour replaces the source where the source is opaque. */
        public int getDefault() {
            return 5;
        }
    }
}
