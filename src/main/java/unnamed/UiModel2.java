/*
 * Closed set of two immutable UI models: a total with its description, or income and expenses with
 * a fill value for each side. Both subclasses check their non-null arguments through Kotlin's
 * intrinsics and implement value-based equals, hashCode and toString over every field. The base
 * class holds no state, and the subclasses reach its private constructor through the marker
 * constructor, passing null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract sealed class UiModel2 permits UiModel2.TotalUiModel, UiModel2.IncomeExpensesUiModel {

    private UiModel2() {
    }

    /**
     * The marker is ignored; it only gives subclasses a non-private way to reach the private
     * constructor.
     */
    public UiModel2(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Total case: a preformatted amount string plus a TextResource description, and equality needs
     * both to match.
     */
    public static final class TotalUiModel extends UiModel2 {
        @NotNull
        private final String amount;
        @NotNull
        private final TextResource description;

        public TotalUiModel(@NotNull String amount, @NotNull TextResource description) {
            super(null);
            Intrinsics.checkNotNullParameter(amount, "amount");
            Intrinsics.checkNotNullParameter(description, "description");
            this.amount = amount;
            this.description = description;
        }

        @NotNull
        public final String getAmount() {
            return this.amount;
        }

        @NotNull
        public final TextResource getDescription() {
            return this.description;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof TotalUiModel)) {
               return false;
            } else {
                TotalUiModel that = (TotalUiModel) other;
                if (!Intrinsics.areEqual(this.amount, that.amount)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.description, that.description);
                }
            }
        }

        @Override
        public int hashCode() {
            // Example: hashes 4 and 9 give 4*31 + 9 = 133.
            return this.amount.hashCode() * 31 + this.description.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "TotalUiModel(amount=" + this.amount + ", description=" + this.description + ')';
        }
    }

    /**
     * Income-and-expenses case: two preformatted amount strings plus one float fill value for each
     * side.
     */
    public static final class IncomeExpensesUiModel extends UiModel2 {
        @NotNull
        private final String incomeAmount;
        @NotNull
        private final String expensesAmount;
        private final float incomeFillPercent;
        private final float expensesFillPercent;

        /**
         * The fill values are stored as given, with no range check, so any float, including a
         * negative or NaN one, is accepted.
         */
        public IncomeExpensesUiModel(@NotNull String incomeAmount, @NotNull String expensesAmount, float incomeFillPercent, float expensesFillPercent) {
            super(null);
            Intrinsics.checkNotNullParameter(incomeAmount, "incomeAmount");
            Intrinsics.checkNotNullParameter(expensesAmount, "expensesAmount");
            this.incomeAmount = incomeAmount;
            this.expensesAmount = expensesAmount;
            this.incomeFillPercent = incomeFillPercent;
            this.expensesFillPercent = expensesFillPercent;
        }

        @NotNull
        public final String getExpensesAmount() {
            return this.expensesAmount;
        }

        public final float getExpensesFillPercent() {
            return this.expensesFillPercent;
        }

        @NotNull
        public final String getIncomeAmount() {
            return this.incomeAmount;
        }

        public final float getIncomeFillPercent() {
            return this.incomeFillPercent;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof IncomeExpensesUiModel)) {
                return false;
            } else {
                IncomeExpensesUiModel that = (IncomeExpensesUiModel) other;
                if (!Intrinsics.areEqual(this.incomeAmount, that.incomeAmount)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.expensesAmount, that.expensesAmount)) {
                    return false;
                } else if (!Intrinsics.areEqual(Float.valueOf(this.incomeFillPercent), that.incomeFillPercent)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(Float.valueOf(this.expensesFillPercent), that.expensesFillPercent);
                }
            }
        }

        @Override
        public int hashCode() {
            // floatToIntBits matches the bitwise equality above, so equal objects hash alike even
            // for NaN.
            return ((this.incomeAmount.hashCode() * 31 + this.expensesAmount.hashCode()) * 31 + Float.floatToIntBits(this.incomeFillPercent)) * 31 + Float.floatToIntBits(this.expensesFillPercent);
        }

        @Override
        @NotNull
        public String toString() {
            return "IncomeExpensesUiModel(incomeAmount=" + this.incomeAmount + ", expensesAmount=" + this.expensesAmount + ", incomeFillPercent=" + this.incomeFillPercent + ", expensesFillPercent=" + this.expensesFillPercent + ')';
        }
    }
}
