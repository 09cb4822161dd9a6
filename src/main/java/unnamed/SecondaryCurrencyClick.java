/*
 * Adapts a CurrencyListPresenter into the one-argument callback for secondary-section items.
 * invoke casts its argument to CurrencyUI, hands it to onCurrencyClicked and returns Unit, so both
 * sections end in the same presenter method.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

final class SecondaryCurrencyClick extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object currency) {
        this.clickCurrency((CurrencyUI)currency);
        return Unit.INSTANCE;
    }

    public final void clickCurrency(@NotNull CurrencyUI currency) {
        ((CurrencyListPresenter)this.receiver).onCurrencyClicked(currency);
    }

    SecondaryCurrencyClick(Object presenter) {
        super(1, presenter, CurrencyListPresenter.class, "onCurrencyClicked", "onCurrencyClicked(Lfr/lantabex/pulsar/transfer/ui/wise/currencylist/adapters/CurrencyUI;)V", 0);
    }
}
