/*
 * Handles the withdrawal info that arrives after the user types an amount. If the amount passes
 * every check, it builds and submits a withdrawal request and shows loading; otherwise it shows
 * the step for the current maximum. invoke adapts the Kotlin function interface to accept.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation;

import fr.lantabex.pulsar.sdkblue.datasource.wapi.model.CodeLabelTypeWapi;
import fr.lantabex.pulsar.sdkblue.datasource.wapi.model.IdentifierWapi;
import fr.lantabex.pulsar.sdkblue.datasource.wapi.model.ValueUnitWapi;

import java.time.LocalDateTime;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountSummary;
import unnamed.AmountModel;
import unnamed.DateFormatter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.WithdrawalRequest;
import unnamed.WithdrawalUseCase;

final class AmountCheckCallback extends Lambda implements Function1 {
    // $FF: synthetic field
    final String amount;
    // $FF: synthetic field
    final WithdrawalCreationPresenter presenter;

    AmountCheckCallback(String amount, WithdrawalCreationPresenter presenter) {
        super(1);
        this.amount = amount;
        this.presenter = presenter;
    }

    public final void accept(@NotNull AmountModel model) {
        // amount must be a decimal integer string, or parseInt throws NumberFormatException; for
        // example "120" is a multiple of 10 and "125" is not.
        boolean isModulo10 = Integer.parseInt(this.amount) % 10 == 0;
        // All three checks must hold: a multiple of 10, not above the model's maximum, and the
        // presenter's rule. With a maximum of 500, 200 is submitted while 30 or 600 go to
        // showStep.
        if (isModulo10 && Integer.parseInt(this.amount) <= model.getMaxAmount()
                && WithdrawalCreationPresenter.isAmountAllowed(this.presenter, Integer.parseInt(this.amount))) {
            WithdrawalUseCase useCase = WithdrawalCreationPresenter.getUseCase(this.presenter);
            AccountSummary idSummary = useCase.getAccountSummary();
            AccountSummary numberSummary = useCase.getAccountSummary();
            // Id and number both come from the account summary; a null summary leaves both null
            // instead of failing.
            IdentifierWapi identifier = new IdentifierWapi(
                    idSummary == null ? null : idSummary.getId(),
                    numberSummary == null ? null : numberSummary.getNumber(),
                    null,
                    4,
                    null);
            ValueUnitWapi value = new ValueUnitWapi(
                    this.amount,
                    new CodeLabelTypeWapi("978", null, null, null, null, 30, null));
            // The request date is the option at the selected index in the five-day list rebuilt
            // from the clock now, so the index must lie in 0..4 when this runs.
            String date = DateFormatter.format((LocalDateTime) WithdrawalCreationPresenter.getDateTimeOptions(this.presenter).get(WithdrawalCreationPresenter.getUseCase(this.presenter).getSelectedDateIndex()));
            WithdrawalRequest request = new WithdrawalRequest(identifier, value, date, "0000");

            WithdrawalCreationPresenter.getUseCase(this.presenter).submit(request);
            this.presenter.getView().showLoading();
        } else {
            // A rejected amount sends nothing and only shows the step for the current maximum.
            this.presenter.getView().showStep(model.getMaxAmount());
        }

    }

    @Override
    public Object invoke(Object o) {
        this.accept((AmountModel) o);
        return Unit.INSTANCE;
    }
}
