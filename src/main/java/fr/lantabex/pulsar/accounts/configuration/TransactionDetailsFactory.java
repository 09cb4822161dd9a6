/*
 * Builds a TransactionDetailsViewModel behind TransactionDetailsContract from seven scope-resolved
 * collaborators: scheduler, tag manager, TransactionDetailPresenter, user repository, analytics
 * tracker, app config and consent manager. A presenter type is itself resolved from the scope and
 * handed to the view model, so that type needs its own definition. No injection parameters are
 * read, and every call returns a new view model.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.transaction.details.TransactionDetailsViewModel;
import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.ConsentManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.TagManager;
import unnamed.TransactionDetailPresenter;
import unnamed.TransactionDetailsContract;
import unnamed.UserRepository;

final class TransactionDetailsFactory extends Lambda<TransactionDetailsContract> implements Function2<Scope, ParametersHolder, TransactionDetailsContract> {
    public static final TransactionDetailsFactory INSTANCE = new TransactionDetailsFactory();

    @NotNull
    @Override
    public final TransactionDetailsContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // No transaction-specific input comes through the parameters holder, so every view model
        // from this factory is built from the same set of definitions.
        return new TransactionDetailsViewModel((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (TagManager)$this$factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (TransactionDetailPresenter)$this$factory.get(Reflection.getOrCreateKotlinClass(TransactionDetailPresenter.class), null, null), (UserRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null), (AnalyticsTracker)$this$factory.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (AppConfig)$this$factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (ConsentManager)$this$factory.get(Reflection.getOrCreateKotlinClass(ConsentManager.class), null, null));
    }

    TransactionDetailsFactory() {
        super(2);
    }
}
