package unnamed;

import org.jetbrains.annotations.Nullable;

/** Something that may carry a description; none unless the type gives one. */
public interface Describable {

    @Nullable
    String getDescription();

    /** The default members, as Kotlin's interface defaults. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        @Nullable
        public static String getDescription(Describable describable) {
            return null;
        }
    }
}
