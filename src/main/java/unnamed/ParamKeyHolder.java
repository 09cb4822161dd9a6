package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A feature whose flag is read from a named parameter of the remote configuration
 * ("Account/TransactionList"...). getParamKey gives that name; holders that do not override it
 * use their key.
 */
public interface ParamKeyHolder extends Feature {

    @Nullable
    default String getParamKey() {
        return getKey();
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        @Nullable
        public static String getKey(@NotNull ParamKeyHolder holder) {
            return Feature.DefaultImpls.getKey(holder);
        }
    }
}
