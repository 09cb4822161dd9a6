/*
 * Creates an IncurPresenter as the IncurContract for one account, whose id string comes from the
 * first injection parameter. The Scheduler, AppConfig and CardBapiRepository are resolved from the
 * scope, and the id goes second in the constructor call, between the scheduler and the config.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.incur.IncurPresenter;
import unnamed.AppConfig;
import unnamed.CardBapiRepository;
import kotlin.jvm.functions.Function2;
import unnamed.IncurContract;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;

final class IncurFactory extends Lambda<IncurContract> implements Function2<Scope, ParametersHolder, IncurContract> {
    public static final IncurFactory INSTANCE = new IncurFactory();

    IncurFactory() {
        super(2);
    }

    @NotNull
    @Override
    public final IncurContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder $dstr$accountId) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter($dstr$accountId, "$dstr$accountId");
        // The account id must be passed as parameter 0 and must be a String. A missing value fails
        // in elementAt, and a value of another type fails the cast.
        String accountId = (String) $dstr$accountId.elementAt(0, Reflection.getOrCreateKotlinClass(String.class));
        return new IncurPresenter((Scheduler) $this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), accountId, (AppConfig) $this$factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (CardBapiRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(CardBapiRepository.class), null, null));
    }
}
