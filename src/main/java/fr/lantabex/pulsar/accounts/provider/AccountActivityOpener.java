/*
 * A one-argument function that receives an Activity and opens the captured account's URL through
 * Navigator. AccountProvider attaches one to each synthesis result as the action for that result.
 */
package fr.lantabex.pulsar.accounts.provider;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import unnamed.Account;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import fr.lantabex.pulsar.accounts.navigation.Navigator;
import kotlin.Unit;

final class AccountActivityOpener extends Lambda implements Function1 {

    AccountActivityOpener(Account account) {
        super(1);
        this.account = account;
    }

    public final void openAccount(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // An account without a URL makes the call return without navigating or showing anything.
        if (account.getUrl() != null) {
            Account acc = account;
            Navigator.INSTANCE.openUrl(activity, acc.getUrl(), null);
        }
    }

    @Override
    public Object invoke(Object o) {
        openAccount((Activity) o);
        return Unit.INSTANCE;
    }

    final Account account;
}
