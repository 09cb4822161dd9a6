package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A service or product named in the configuration: its key is the name its URL or code is filed
 * under; by default the enum constant's name.
 */
public interface ServiceKeyHolder {

    @Nullable
    String getKey();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        @Nullable
        public static String getKey(@NotNull ServiceKeyHolder holder) {
            return holder instanceof Enum ? ((Enum<?>) holder).name() : null;
        }
    }
}
