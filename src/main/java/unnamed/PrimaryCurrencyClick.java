/*
 * Wraps a CurrencyListPresenter as the one-argument click callback for primary-section items.
 * invoke casts its argument to CurrencyUI, passes it to onCurrencyClicked and returns Unit. An
 * argument that is not a CurrencyUI fails with ClassCastException.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

final class PrimaryCurrencyClick extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object currency) {
        this.clickCurrency((CurrencyUI)currency);
        return Unit.INSTANCE;
    }

    public final void clickCurrency(@NotNull CurrencyUI currency) {
        ((CurrencyListPresenter)this.receiver).onCurrencyClicked(currency);
    }

    PrimaryCurrencyClick(Object presenter) {
        super(1, presenter, CurrencyListPresenter.class, "onCurrencyClicked", "onCurrencyClicked(Lfr/lantabex/pulsar/transfer/ui/wise/currencylist/adapters/CurrencyUI;)V", 0);
    }
}
