/*
 * Builds a SearchPresenter for one account behind SearchContract. The account id comes from
 * parameter slot 0, and six services are resolved from the scope, including
 * TransactionSearchUseCase, the type the use-case factory builds. Constructor order matters here:
 * the id goes sixth, between AppConfig and TagManager, and the fixed value 50 is passed last.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.domain.usecase.TransactionSearchUseCase;
import fr.lantabex.pulsar.accounts.ui.search.SearchPresenter;
import unnamed.ResourceWrapper;
import unnamed.AppConfig;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.DateManager;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.SearchContract;
import unnamed.TagManager;

final class SearchFactory extends Lambda<SearchContract> implements Function2<Scope, ParametersHolder, SearchContract> {
    public static final SearchFactory INSTANCE = new SearchFactory();

    SearchFactory() {
        super(2);
    }

    @NotNull
    @Override
    public final SearchContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder $dstr$accountId) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter($dstr$accountId, "$dstr$accountId");
        // Without a String at index 0, elementAt or the cast fails before any service is looked
        // up.
        String accountId = (String) $dstr$accountId.elementAt(0, Reflection.getOrCreateKotlinClass(String.class));
        // The final 50 is a literal rather than an injected value, so changing it here changes it
        // for every presenter this factory creates.
        return new SearchPresenter((Scheduler) $this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TransactionSearchUseCase) $this$factory.get(Reflection.getOrCreateKotlinClass(TransactionSearchUseCase.class), null, null), (ResourceWrapper) $this$factory.get(Reflection.getOrCreateKotlinClass(ResourceWrapper.class), null, null), (DateManager) $this$factory.get(Reflection.getOrCreateKotlinClass(DateManager.class), null, null), (AppConfig) $this$factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), accountId, (TagManager) $this$factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), 50);
    }
}
