package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A feature a FeatureModuleConfig can switch on or off. Its key is the name the remote
 * configuration gives it; by default the enum constant's name.
 */
public interface Feature {

    @Nullable
    default String getKey() {
        return DefaultImpls.getKey(this);
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        @Nullable
        public static String getKey(@NotNull Feature feature) {
            return feature instanceof Enum ? ((Enum<?>) feature).name() : null;
        }
    }
}
