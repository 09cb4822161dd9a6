/*
 * Builds an AggregationStore by resolving its local and remote sources from the calling Koin scope
 * and passing them, local first, to its constructor; the parameters holder is checked for null but
 * never read.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.AggregationLocalSource;
import unnamed.AggregationRemoteSource;
import unnamed.AggregationStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;

final class AggregationStoreSingleDefinition extends Lambda<AggregationStore> implements Function2<Scope, ParametersHolder, AggregationStore> {
    public static final AggregationStoreSingleDefinition INSTANCE = new AggregationStoreSingleDefinition();

    @NotNull
    @Override
    public final AggregationStore invoke(@NotNull Scope $this$single, @NotNull ParametersHolder it) {
        // Each check throws if its argument is null, so a null scope or holder fails before any
        // dependency is looked up.
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each dependency is looked up by its Kotlin class with no qualifier and no extra
        // parameters, so the store gets whichever unqualified definition the scope holds for that
        // type.
        return new AggregationStore((AggregationLocalSource)$this$single.get(Reflection.getOrCreateKotlinClass(AggregationLocalSource.class), null, null), (AggregationRemoteSource)$this$single.get(Reflection.getOrCreateKotlinClass(AggregationRemoteSource.class), null, null));
    }

    AggregationStoreSingleDefinition() {
        // Arity 2 matches the two Function2 arguments, the scope and the parameters holder.
        super(2);
    }
}
