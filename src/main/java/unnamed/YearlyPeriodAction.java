/*
 * Callable reference to onYearSelected on a PeriodSelectionListener receiver. invoke runs it and
 * returns Unit, giving the adapter a Function0 for the yearly button.
 */
package unnamed;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Action de sélection de la période annuelle.
 */
final class YearlyPeriodAction extends FunctionReference implements Function0 {
	YearlyPeriodAction(Object receiver) {
		super(0, receiver, PeriodSelectionListener.class, "onYearSelected", "onYearSelected()V", 0);
	}

	public final void selectYearly() {
		((PeriodSelectionListener) this.receiver).onYearSelected();
	}

	@Override
	public Unit invoke() {
		selectYearly();
		return Unit.INSTANCE;
	}
}
