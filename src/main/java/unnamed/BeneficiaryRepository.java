/*
 * Keeps the resource store, environment and provider given to the constructor in final fields; the
 * class shown has no methods, so nothing reads or reassigns them here.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/** Repository of the beneficiaries (payees) resources of the bank API. */
public final class BeneficiaryRepository {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final Environment environment;

    @NotNull
    private final Provider provider;

    /**
     * Arguments are stored as given, in this order.
     */
    public BeneficiaryRepository(@NotNull ResourceStore resourceStore, @NotNull Environment environment, @NotNull Provider provider) {
        this.resourceStore = resourceStore;
        this.environment = environment;
        this.provider = provider;
    }
}
