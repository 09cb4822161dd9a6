/*
 * Returns a fresh DefaultJourney for each Journey lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class JourneyDefinition extends Lambda<Journey> implements Function2<Scope, ParametersHolder, Journey> {
    public static final JourneyDefinition INSTANCE = new JourneyDefinition();

    JourneyDefinition() {
        super(2);
    }

    /**
     * Built from Scheduler and the shared CardDataRepository, so journeys created at different
     * times still go through the same repository object.
     */
    @Override
    @NotNull
    public final Journey invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultJourney((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardDataRepository) factory.get(Reflection.getOrCreateKotlinClass(CardDataRepository.class), null, null));
    }
}
