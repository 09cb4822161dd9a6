/*
 * Keeps the resource store, error mapper, config repository and variant string given to the
 * constructor in final fields; the class shown has no methods that read them.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** The brand variant of the build (brand_build_variant) and its configuration. */
public final class BrandedVariant {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final ErrorMapper errorMapper;

    @NotNull
    private final ConfigRepository configRepository;

    @NotNull
    private final String variant;

    /**
     * The arguments are stored in final fields exactly as passed, and are never reassigned
     * afterwards.
     */
    public BrandedVariant(@NotNull ResourceStore resourceStore, @NotNull ErrorMapper errorMapper, @NotNull ConfigRepository configRepository, @NotNull String variant) {
        this.resourceStore = resourceStore;
        this.errorMapper = errorMapper;
        this.configRepository = configRepository;
        this.variant = variant;
    }
}
