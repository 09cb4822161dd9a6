/*
 * Exposes drawable resource ids as Java constants, each copying the matching R.drawable value, so
 * callers can reach them through this one class.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class Drawables {

    public static final int helpIcon = R.drawable.help_icon;
    public static final int ic_credit_car_loan = R.drawable.ic_credit_car_loan;
    public static final int ic_credit_cash_loan = R.drawable.ic_credit_cash_loan;
    public static final int ic_credit_real_estate_loan = R.drawable.ic_credit_real_estate_loan;
    public static final int ic_credit_student_loan = R.drawable.ic_credit_student_loan;
    public static final int ic_credit_work_loan = R.drawable.ic_credit_work_loan;
    public static final int ic_simulation_car = R.drawable.ic_simulation_car;
    public static final int ic_simulation_house = R.drawable.ic_simulation_house;
    public static final int ic_simulation_motorcycle = R.drawable.ic_simulation_motorcycle;

    /**
     * Private, so the class is never instantiated and serves only as a holder of static ids.
     */
    private Drawables() {
    }
}
