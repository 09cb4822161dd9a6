/*
 * Callable reference to onMonthSelected on a PeriodSelectionListener receiver. invoke runs it and
 * returns Unit, so the adapter can use it as a Function0 click action.
 */
package unnamed;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Action de sélection de la période mensuelle.
 */
final class MonthlyPeriodAction extends FunctionReference implements Function0 {

    MonthlyPeriodAction(Object receiver) {
        super(0, receiver, PeriodSelectionListener.class, "onMonthSelected", "onMonthSelected()V", 0);
    }

    public final void selectMonthly() {
        ((PeriodSelectionListener) this.receiver).onMonthSelected();
    }

    @Override
    public Unit invoke() {
        selectMonthly();
        return Unit.INSTANCE;
    }
}
