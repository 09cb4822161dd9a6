package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * A technical parameter of a FeatureModuleConfig (mostly a URL), looked up by key. The key is the
 * enum constant's name unless the parameter gives its own.
 */
public interface TechnicalParam {

    @Nullable
    default String getKey() {
        return this instanceof Enum ? ((Enum<?>) this).name() : null;
    }
}
