/*
 * Shows loaded account info on the card menu. CardMenuPresenter.loadAccountInfo hands this
 * one-argument function to processResult, and each call casts its argument to AccountInfo and
 * passes it to the presenter's view.
 */
package fr.lantabex.pulsar.cards.ui.manage.menu.menu;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.LoadAccountInfoCommand;
import kotlin.Unit;

final class AccountInfoListener extends Lambda implements Function1 {
    final CardMenuPresenter presenter;
    
    public final void onAccountInfo(@NotNull()
    LoadAccountInfoCommand.AccountInfo accountInfo) {
        presenter.getView().showAccountInfo(accountInfo);
    }

    @Override()
    public Object invoke(Object o) {
        // An argument of any other type throws ClassCastException.
        onAccountInfo((LoadAccountInfoCommand.AccountInfo) o);
        return Unit.INSTANCE;
    }
    
    AccountInfoListener(CardMenuPresenter $outer) {
        super(1);
        presenter = $outer;
    }
}
