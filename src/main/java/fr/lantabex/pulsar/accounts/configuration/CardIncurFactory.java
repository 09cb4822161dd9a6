/*
 * Assembles a CardIncurPresenter behind CardIncurContract. A CardIncurInput is taken from
 * parameter position 0. Five collaborators (the scheduler, the synthesis, card and transaction
 * repositories, and the date manager) are then fetched from the scope and passed in that order,
 * with the input last. Every invocation creates a new presenter, so each request has to carry its
 * own input.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.product.cardincur.CardIncurPresenter;
import unnamed.CardRepository;
import unnamed.CardIncurContract;
import kotlin.jvm.functions.Function2;
import unnamed.CardIncurInput;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.DateManager;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.SynthesisRepository;
import unnamed.TransactionBapiRepository;

final class CardIncurFactory extends Lambda<CardIncurContract> implements Function2<Scope, ParametersHolder, CardIncurContract> {
    public static final CardIncurFactory INSTANCE = new CardIncurFactory();

    @NotNull
    @Override
    public final CardIncurContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder $dstr$incurInput) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter($dstr$incurInput, "$dstr$incurInput");
        // A missing parameter at index 0 makes elementAt fail, and a value of another type fails
        // the cast, so no presenter is built without a valid CardIncurInput.
        CardIncurInput incurInput = (CardIncurInput)$dstr$incurInput.elementAt(0, Reflection.getOrCreateKotlinClass(CardIncurInput.class));
        return new CardIncurPresenter((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (SynthesisRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(SynthesisRepository.class), null, null), (CardRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (TransactionBapiRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(TransactionBapiRepository.class), null, null), (DateManager)$this$factory.get(Reflection.getOrCreateKotlinClass(DateManager.class), null, null), incurInput);
    }

    CardIncurFactory() {
        super(2);
    }
}
