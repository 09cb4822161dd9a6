/*
 * Zero-argument action that closes the presenter's screen; selectBank offers it when the
 * connection's fields cannot be turned into a form.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.TransferScreen;
import kotlin.Unit;

final class ResetViewAction extends Lambda implements Function0 {

	ResetViewAction(BankAuthenticationPresenter presenter) {
		super(0);
		this.presenter = presenter;
	}

	public final void execute() {
		// Mask 1 makes closeScreen use its declared default for the boolean parameter, so the
		// false passed here is not used.
		TransferScreen.DefaultImpls.closeScreen$default(this.presenter.getView(), false, 1, (Object) null);
	}

	@Override
	public Object invoke() {
		this.execute();
		return Unit.INSTANCE;
	}

	final BankAuthenticationPresenter presenter;
}
