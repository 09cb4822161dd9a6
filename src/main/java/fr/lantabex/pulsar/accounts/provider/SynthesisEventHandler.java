/*
 * Answers a synthesis event with a Single of its result. handleEvent checks the provider's
 * configuration for augmented synthesis. If it is enabled, it asks the synthesis helper for the
 * account by the event's id and maps that account through AccountProvider.resolveAccountResult;
 * otherwise it builds an error Single. Either Single goes to the callback carried by the event.
 */
package fr.lantabex.pulsar.accounts.provider;

import fr.lantabex.pulsar.sdk.domain.model.AccountConfigurationKt;

import org.jetbrains.annotations.NotNull;

import unnamed.Account;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.Single;
import unnamed.SynthesisEvent;
import kotlin.Unit;

final class SynthesisEventHandler extends Lambda implements Function1 {

    SynthesisEventHandler(AccountProvider provider) {
        super(1);
        this.accountProvider = provider;
    }

    /**
     * One account id serves both steps: findAccount fetches the account, and createResult uses the
     * id again to pick the matching detail.
     */
    private static final SynthesisEvent.Result resolveAccount(AccountProvider accountProvider, SynthesisEvent event, Account account) {
        Intrinsics.checkNotNullParameter(accountProvider, "this$0");
        Intrinsics.checkNotNullParameter(event, "$event");
        Intrinsics.checkNotNullParameter(account, "account");
        return AccountProvider.resolveAccountResult(accountProvider, account, event.getAccountId());
    }

    public final void handleEvent(@NotNull SynthesisEvent event) {
        Single<SynthesisEvent.Result> result;

        Intrinsics.checkNotNullParameter(event, "event");
        Function1 callback = event.getHandler();

        // Eligibility is read from the configuration on every event, not once at construction.
        if (AccountConfigurationKt.isAugmentedSynthesis(accountProvider.getConfiguration())) {
            AccountProvider provider = accountProvider;
            result = accountProvider
                    .getSynthesisHelper()
                    .findAccount(event.getAccountId())
                    .map(account -> resolveAccount(provider, event, account));
        } else {
            // An ineligible user still gets a reply: subscribers receive this
            // IllegalStateException as the Single's error instead of a value.
            result = Single.error(new IllegalStateException("User is not eligible"));
        }

        // The callback is called once with whichever Single was built. Nothing is subscribed here,
        // so the map step runs only when the receiving side subscribes.
        callback.invoke(result);
    }

    @Override
    public Object invoke(Object o) {
        handleEvent((SynthesisEvent) o);
        return Unit.INSTANCE;
    }

    final AccountProvider accountProvider;
}
