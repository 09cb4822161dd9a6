/*
 * Builds a PhysicalPersonRepository from a PhysicalPersonDataSource resolved by type from the Koin
 * scope.
 */
package fr.lantabex.pulsar.sdk.configuration;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import unnamed.PhysicalPersonDataSource;
import unnamed.PhysicalPersonRepository;
import kotlin.jvm.internal.Reflection;

final class WrapperDefinition extends Lambda<PhysicalPersonRepository> implements Function2<org.koin.core.scope.Scope, ParametersHolder, PhysicalPersonRepository> {
    /**
     * No fields are held, so this one instance is shared.
     */
    public static final WrapperDefinition INSTANCE = new WrapperDefinition();

    WrapperDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final PhysicalPersonRepository invoke(@NotNull org.koin.core.scope.Scope single, @NotNull ParametersHolder it) {
        // Fails fast on a null scope before the data source is requested.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The only dependency is the data source; if it cannot be resolved, get throws and no
        // repository is returned.
        return new PhysicalPersonRepository(
                single.get(Reflection.getOrCreateKotlinClass(PhysicalPersonDataSource.class), null, null)
        );
    }
}
