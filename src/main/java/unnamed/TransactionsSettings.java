/*
 * Immutable value holding optional transaction filter settings: a name, an amount, an income type
 * and a list of transaction types. It follows the Kotlin data-class pattern. Its constructors and
 * copy helper use a bit mask to choose defaults, and equals, hashCode and toString are value-based
 * over all four fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionsSettings {
    @Nullable
    private final String name;
    @Nullable
    private final Integer amount;

    @Nullable
    public final IncomeType getIncome() {
        return income;
    }

    @Nullable
    private final IncomeType income;

    @Nullable
    public final String getName() {
        return name;
    }

    @NotNull
    public final List<TransactionType> getTypeList() {
        return typeList;
    }

    @Nullable
    public final Integer getAmount() {
        return amount;
    }
    
    /**
     * Each set mask bit replaces one argument with its default: 1 the name, 2 the amount and 4 the
     * income (all null), and 8 the typeList (a new empty ArrayList).
     */
    public TransactionsSettings(String name, Integer amount, IncomeType incomeType, List typeList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? null : amount, (mask & 4) != 0 ? null : incomeType, (mask & 8) != 0 ? new ArrayList() : typeList);
    }
    
    public TransactionsSettings(@Nullable String name, @Nullable Integer amount, @Nullable IncomeType incomeType, @NotNull List<TransactionType> typeList) {
        Intrinsics.checkNotNullParameter(typeList, "typeList");
        this.name = name;
        this.amount = amount;
        this.income = incomeType;
        // The list is stored as given, so changes made through the caller's reference show up in
        // this object.
        this.typeList = typeList;
    }
    
    public TransactionsSettings() {
        // Mask 15 sets all four bits, so every field takes its default and typeList starts as a
        // fresh empty list.
        this(null, null, null, null, 15, null);
    }
    
    /**
     * Here a set bit keeps the current field value instead; mask 14 with a new name keeps amount,
     * income and typeList, sharing the same list instance.
     */
    public static /* synthetic */ TransactionsSettings copy$default(TransactionsSettings transactionsSettings, String name, Integer amount, IncomeType incomeType, List typeList, int mask, Object marker) {
        if ((mask & 1) != 0) {
            name = transactionsSettings.name;
        }
        if ((mask & 2) != 0) {
            amount = transactionsSettings.amount;
        }
        if ((mask & 4) != 0) {
            incomeType = transactionsSettings.income;
        }
        if ((mask & 8) != 0) {
            typeList = transactionsSettings.typeList;
        }
        return transactionsSettings.copy(name, amount, incomeType, typeList);
    }
    
    @NotNull
    public final TransactionsSettings copy(@Nullable String name, @Nullable Integer amount, @Nullable IncomeType incomeType, @NotNull List<TransactionType> typeList) {
        Intrinsics.checkNotNullParameter(typeList, "typeList");
        return new TransactionsSettings(name, amount, incomeType, typeList);
    }
    
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransactionsSettings)) {
            return false;
        }
        TransactionsSettings transactionsSettings = (TransactionsSettings) obj;
        if (!Intrinsics.areEqual(this.name, transactionsSettings.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, transactionsSettings.amount)) {
            return false;
        }
        // income is compared by reference, not with equals.
        if (this.income != transactionsSettings.income) {
            return false;
        }
        return Intrinsics.areEqual(this.typeList, transactionsSettings.typeList);
    }
    
    public int hashCode() {
        String str = this.name;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.amount;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        IncomeType incomeType = this.income;
        // Standard combination with multiplier 31, where null fields count as 0; all-null fields
        // with an empty list hash to 1, because an empty list's hash is 1.
        return ((hashCode2 + (incomeType != null ? incomeType.hashCode() : 0)) * 31) + this.typeList.hashCode();
    }
    
    @NotNull
    public String toString() {
        return "CoachNotificationsTransactionsSettings(name=" + this.name + ", amount=" + this.amount + ", income=" + this.income + ", typeList=" + this.typeList + ')';
    }

    @NotNull
    private final List<TransactionType> typeList;
}
