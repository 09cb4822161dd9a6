package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.Environment;
import unnamed.Provider;
import unnamed.ResourceStore;

/**
 * Repository of the cards resources of the bank API, as CardRepositoryDefinition builds it (not the
 * unnamed.CardRepository card store of the card features).
 */
public final class CardRepository {

    @NotNull
    private final ResourceStore resourceStore;

    @NotNull
    private final Environment environment;

    @NotNull
    private final Provider provider;

    public CardRepository(@NotNull ResourceStore resourceStore, @NotNull Environment environment, @NotNull Provider provider) {
        this.resourceStore = resourceStore;
        this.environment = environment;
        this.provider = provider;
    }
}
