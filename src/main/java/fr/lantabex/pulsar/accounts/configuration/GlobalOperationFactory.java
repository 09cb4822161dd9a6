/*
 * Builds a GlobalOperationPresenter behind GlobalOperationContract. A GlobalOperationInput is read
 * from slot 0 of the injection parameters. A Scheduler, SynthesisRepository, TransactionRepository
 * and AppConfig are then resolved from the scope and passed in that order, with the input last.
 * Each invocation yields a new presenter tied to the input given.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.product.globaloperation.GlobalOperationPresenter;
import unnamed.AppConfig;
import kotlin.jvm.functions.Function2;
import unnamed.GlobalOperationContract;
import unnamed.GlobalOperationInput;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.SynthesisRepository;
import unnamed.TransactionRepository;

final class GlobalOperationFactory extends Lambda<GlobalOperationContract> implements Function2<Scope, ParametersHolder, GlobalOperationContract> {
    public static final GlobalOperationFactory INSTANCE = new GlobalOperationFactory();

    @NotNull
    @Override
    public final GlobalOperationContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder $dstr$globalOperationInput) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter($dstr$globalOperationInput, "$dstr$globalOperationInput");
        // The caller has to supply the GlobalOperationInput as the first parameter. If it is
        // absent, elementAt fails; if it has another type, the cast fails. Both happen before any
        // service is looked up.
        GlobalOperationInput globalOperationInput = (GlobalOperationInput)$dstr$globalOperationInput.elementAt(0, Reflection.getOrCreateKotlinClass(GlobalOperationInput.class));
        return new GlobalOperationPresenter((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (SynthesisRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(SynthesisRepository.class), null, null), (TransactionRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(TransactionRepository.class), null, null), (AppConfig)$this$factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), globalOperationInput);
    }

    GlobalOperationFactory() {
        super(2);
    }
}
