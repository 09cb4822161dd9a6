/*
 * Builds synthesis results for accounts and registers the handler that answers synthesis events.
 * createRegistration wraps a SynthesisEventHandler in a HandlerRegistrar and adds it to the plugin
 * registry. When an event arrives, that handler looks the account up through the synthesis helper
 * and calls back into createResult through the static resolveAccountResult bridge. Each result
 * carries the account's texts, the limit of the matching detail and an AccountActivityOpener.
 * Equality and hashing cover exactly the two fields, the helper and the configuration.
 */
package fr.lantabex.pulsar.accounts.provider;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Account;
import unnamed.AccountDetail;
import unnamed.AppConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.Limit;
import unnamed.PluginFactory;
import unnamed.ProviderPlugin;
import unnamed.Registry;
import unnamed.SynthesisEvent;
import unnamed.SynthesisHelper;
import kotlin.Unit;

public final class AccountProvider implements ProviderPlugin {

    @NotNull
    private final SynthesisHelper synthesisHelper;
    @NotNull
    private final AppConfig configuration;

    public AccountProvider(@NotNull SynthesisHelper synthesisHelper, @NotNull AppConfig configuration) {
        this.synthesisHelper = synthesisHelper;
        this.configuration = configuration;
    }

    /**
     * Static bridge that lets SynthesisEventHandler reach the private createResult; it only
     * delegates.
     */
    public static final SynthesisEvent.Result resolveAccountResult(AccountProvider provider, Account account, String accountId) {
        return provider.createResult(account, accountId);
    }

    /**
     * accountId only selects a detail. The title, subtitle and description always come from the
     * account, whatever the id.
     */
    private final SynthesisEvent.Result createResult(Account account, String accountId) {
        String title = account.getTitle();
        String subtitle = account.getSubtitle();
        String description = account.getDescription();

        // First detail whose id matches the requested account
        Iterator<AccountDetail> iterator = account.getDetails().iterator();
        AccountDetail detail = null;
        while (iterator.hasNext()) {
            AccountDetail candidate = iterator.next();
            if (Intrinsics.areEqual(candidate.getId(), accountId)) {
                detail = candidate;
                break;
            }
        }

        // limitValue stays null when no detail id matches, when the details are empty, or when the
        // matching detail has no limit. Only the first match is read, so a later detail with the
        // same id is ignored.
        Integer limitValue;
        Limit limit;
        if (detail != null && (limit = detail.getLimit()) != null) {
            limitValue = limit.getValue();
        } else {
            limitValue = null;
        }
        // The opener captures the whole account, not the matched detail, so the result opens the
        // account's URL.
        AccountActivityOpener opener = new AccountActivityOpener(account);
        return new SynthesisEvent.Result(title, subtitle, description, limitValue, opener);
    }

    @NotNull
    @Override
    public Registry createRegistration() {
        // Block that PluginFactory receives; when invoked with the registry it adds the registrar
        // for this provider's handler to the registry's handlers.
        final class RegistrationBlock extends Lambda implements Function1 {

            RegistrationBlock() {
                super(1);
            }

            public final void register(@NotNull Registry registry) {
                // The handler keeps this provider, so each event reads the current helper and
                // configuration through the getters.
                SynthesisEventHandler handler = new SynthesisEventHandler(AccountProvider.this);
                registry.getHandlers().add(new HandlerRegistrar(handler));
            }

            @Override
            public Object invoke(Object o) {
                register((Registry) o);
                return Unit.INSTANCE;
            }
        }
        return PluginFactory.create(new RegistrationBlock());
    }

    @NotNull
    public final AppConfig getConfiguration() {
        return configuration;
    }

    @NotNull
    public final SynthesisHelper getSynthesisHelper() {
        return synthesisHelper;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountProvider)) {
            return false;
        }
        AccountProvider other = (AccountProvider) o;
        // Both fields must match; Intrinsics.areEqual calls equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(synthesisHelper, other.synthesisHelper)) {
            return false;
        }
        if (!Intrinsics.areEqual(configuration, other.configuration)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, combined as 31 * helperHash + configHash: hashes 2
        // and 5 give 67.
        return synthesisHelper.hashCode() * 31 + configuration.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "AccountProvider(synthesisHelper=" + synthesisHelper + ", configuration=" + configuration + ")";
    }
}
