/*
 * Zero-argument action attached to error details. When run, it puts the generic error message into
 * the form through the presenter's bridge, so the form reappears with an error row.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication;

import kotlin.jvm.functions.Function0;
import unnamed.LabelFactory;
import kotlin.jvm.internal.Lambda;
import unnamed.ResourceIds2;
import kotlin.Unit;

final class DefaultErrorAction extends Lambda implements Function0 {

	DefaultErrorAction(BankAuthenticationPresenter presenter) {
		super(0);
		this.presenter = presenter;
	}

	public final void execute() {
		BankAuthenticationPresenter.access$setErrorState(this.presenter, LabelFactory.textResource(ResourceIds2.genericErrorMessage));
	}

	@Override
	public Object invoke() {
		this.execute();
		return Unit.INSTANCE;
	}

	final BankAuthenticationPresenter presenter;
}
