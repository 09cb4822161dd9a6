/*
 * Five credit products, each holding a label and a detail value from Strings, a picto from
 * Drawables and the PageTarget to open. The nested Factory, reached through the static factory
 * field, switches on a SubscriptionFeature and copies the matching constant's four values into a
 * new CreditItem. Nothing is cached, so each matching call returns a fresh CreditItem.
 */
package fr.lantabex.pulsar.subscription.ui.credits;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CreditItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Drawables;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PageTarget;
import unnamed.Strings;
import unnamed.SubscriptionFeature;

public enum CreditProduct {

    CashLoan(Strings.credit_cash_loan_label, Strings.credit_cash_loan_detail, Drawables.ic_credit_cash_loan, PageTarget.SUBSCRIPTION_CREDIT_CASH_LOAN),
    CarLoan(Strings.credit_car_loan_label, Strings.credit_car_loan_detail, Drawables.ic_credit_car_loan, PageTarget.SUBSCRIPTION_CREDIT_CAR_LOAN),
    WorkLoan(Strings.credit_work_loan_label, Strings.credit_work_loan_detail, Drawables.ic_credit_work_loan, PageTarget.SUBSCRIPTION_CREDIT_WORK_LOAN),
    StudentLoan(Strings.credit_student_loan_label, Strings.credit_student_loan_detail, Drawables.ic_credit_student_loan, PageTarget.SUBSCRIPTION_CREDIT_STUDENT_LOAN),
    RealEstateLoan(Strings.credit_real_estate_loan_label, Strings.credit_real_estate_loan_detail, Drawables.ic_credit_real_estate_loan, PageTarget.SUBSCRIPTION_CREDIT_REAL_ESTATE_LOAN);

    /**
     * Values are stored as given with no checks, so the argument order label, detail, picto,
     * navigationKey in each constant declaration decides which getter returns what.
     */
    private CreditProduct(int label, int detail, int picto, PageTarget navigationKey) {
        this.label = label;
        this.detail = detail;
        this.picto = picto;
        this.navigationKey = navigationKey;
    }

    private final int detail;
    private final int label;
    private final int picto;

    @NotNull
    private final PageTarget navigationKey;

    public final int getDetail() {
        return detail;
    }

    public final int getLabel() {
        return label;
    }

    public final int getPicto() {
        return picto;
    }

    @NotNull
    public final PageTarget getNavigationKey() {
        return navigationKey;
    }

    /**
     * Single shared instance, built through the public constructor with a null marker, which that
     * constructor ignores.
     */
    @NotNull
    public static final Factory factory = new Factory(null);
    public static final class Factory {

        // Builds the display item for a credit feature, or null when the feature is not a credit
        @Nullable
        public final CreditItem fromFeature(@NotNull SubscriptionFeature feature) {
            // Throws when feature is null, so the switch below never receives a null enum.
            Intrinsics.checkNotNullParameter(feature, "feature");
            // Each credit feature maps to one constant; for example, CREDIT_CAR_LOAN copies
            // CarLoan's label, detail, picto and SUBSCRIPTION_CREDIT_CAR_LOAN into a new
            // CreditItem, in that order.
            switch (feature) {
                case CREDIT_CASH_LOAN:
                    CreditProduct cashLoan = CashLoan;
                    return new CreditItem(cashLoan.getLabel(), cashLoan.getDetail(), cashLoan.getPicto(), cashLoan.getNavigationKey());
                case CREDIT_CAR_LOAN:
                    CreditProduct carLoan = CarLoan;
                    return new CreditItem(carLoan.getLabel(), carLoan.getDetail(), carLoan.getPicto(), carLoan.getNavigationKey());
                case CREDIT_WORK_LOAN:
                    CreditProduct workLoan = WorkLoan;
                    return new CreditItem(workLoan.getLabel(), workLoan.getDetail(), workLoan.getPicto(), workLoan.getNavigationKey());
                case CREDIT_STUDENT_LOAN:
                    CreditProduct studentLoan = StudentLoan;
                    return new CreditItem(studentLoan.getLabel(), studentLoan.getDetail(), studentLoan.getPicto(), studentLoan.getNavigationKey());
                case CREDIT_REAL_ESTATE_LOAN:
                    CreditProduct realEstateLoan = RealEstateLoan;
                    return new CreditItem(realEstateLoan.getLabel(), realEstateLoan.getDetail(), realEstateLoan.getPicto(), realEstateLoan.getNavigationKey());
                // Features such as SIMULATION_CAR or CREDITS land here, so callers must handle a
                // null result.
                default:
                    return null;
            }
        }

        private Factory() {}

        /**
         * Forwards to the private constructor without reading marker, which is why the static
         * field can pass null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

    }

}
