/*
 * Two income choices that share one title resource and differ only in their description resource.
 * getName returns the constant's own name, for example SALARY.
 */
package unnamed;

public enum IncomeType implements IncomeOption {
    SALARY(TransferStrings.incomeTitle, TransferStrings.salaryDescription),
    RETIREMENT_DEPOSIT(TransferStrings.incomeTitle, TransferStrings.retirementDepositDescription);

    private final int title;
    private final int description;

    private IncomeType(int title, int description) {
        this.title = title;
        this.description = description;
    }

    public final int getDescriptionRes() {
        return this.description;
    }

    public final int getTitleRes() {
        return this.title;
    }

    @Override
    public String getName() {
        return name();
    }
}
