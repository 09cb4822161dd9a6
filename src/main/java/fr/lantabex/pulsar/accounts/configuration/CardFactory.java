/*
 * Builds a CardViewModel for the CardContract from four scope-resolved services plus a CardInput
 * that the caller supplies at injection time. The input is read from position 0 of the
 * ParametersHolder before any service lookup, then passed as the last constructor argument.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import fr.lantabex.pulsar.accounts.ui.product.card.CardViewModel;
import unnamed.AppConfig;
import unnamed.CardContract;
import unnamed.CardInput;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.Scheduler;
import unnamed.SynthesisRepository;
import unnamed.AutoPromoHelper;

final class CardFactory extends Lambda<CardContract> implements Function2<Scope, ParametersHolder, CardContract> {
    public static final CardFactory INSTANCE = new CardFactory();

    @NotNull
    @Override
    public final CardContract invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder $dstr$cardInput) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter($dstr$cardInput, "$dstr$cardInput");
        // Position 0 must hold a CardInput. If the slot is empty, elementAt fails; if it holds
        // another type, the cast fails. Either way this happens before any service is resolved.
        CardInput cardInput = (CardInput)$dstr$cardInput.elementAt(0, Reflection.getOrCreateKotlinClass(CardInput.class));
        return new CardViewModel((Scheduler)$this$factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (SynthesisRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(SynthesisRepository.class), null, null), (AppConfig)$this$factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (AutoPromoHelper)$this$factory.get(Reflection.getOrCreateKotlinClass(AutoPromoHelper.class), null, null), cardInput);
    }

    CardFactory() {
        super(2);
    }
}
