/*
 * Zero-argument action that onConnectionError attaches to error details. When run, it shows the
 * error code's description in the form, or the generic error message when the code or its
 * description is missing.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication;

import unnamed.ErrorCode;
import kotlin.jvm.functions.Function0;
import unnamed.LabelFactory;
import kotlin.jvm.internal.Lambda;
import unnamed.ResourceIds2;
import unnamed.TextResource;
import kotlin.Unit;

final class ErrorCodeAction extends Lambda implements Function0 {

	ErrorCodeAction(ErrorCode errorCode, BankAuthenticationPresenter presenter) {
		super(0);
		this.errorCode = errorCode;
		this.presenter = presenter;
	}

	public final void execute() {
		// A null code yields a null description, so the generic message is used, just as for a
		// code without a description.
		TextResource description = errorCode == null ? null : errorCode.getDescription();
		TextResource textResource = description == null ? LabelFactory.textResource(ResourceIds2.genericErrorMessage) : description;
		BankAuthenticationPresenter.access$setErrorState(this.presenter, textResource);
	}

	@Override
	public Object invoke() {
		this.execute();
		return Unit.INSTANCE;
	}

	final ErrorCode errorCode;
	final BankAuthenticationPresenter presenter;
}
