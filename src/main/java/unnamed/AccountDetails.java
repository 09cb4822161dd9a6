/*
 * Immutable value holding one account's identifier, type, owner name, optional balance and
 * outstanding amounts, a customer reference and a found flag. Instances are built directly or
 * through the mask constructor that fills defaults. toSnapshot turns an instance into an
 * AccountSnapshot for display, hashing the id and formatting the amounts. equals and hashCode
 * compare all seven fields, so two instances that differ only in isAccountFound are unequal.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;
import fr.lantabex.pulsar.sdk.domain.model.login.AccountIdEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccountDetails {

    @NotNull private final AccountIdEntity accountId;
    @NotNull private final String accountType;
    @NotNull private final String ownerName;
    /**
     * May be null; toSnapshot then passes null instead of a FormattedAmount, and hashCode counts a
     * null here as 0.
     */
    @Nullable private final Amount amount;
    @Nullable private final Amount outstanding;
    @NotNull private final String customerReference;
    /**
     * Becomes true when the mask constructor is called with bit 0x40 set.
     */
    private final boolean isAccountFound;

    public AccountDetails(
            @NotNull AccountIdEntity accountId,
            @NotNull String accountType,
            @NotNull String ownerName,
            @Nullable Amount amount,
            @Nullable Amount outstanding,
            @NotNull String customerReference,
            boolean isAccountFound) {
        super();
        // Only the four non-null reference parameters are checked, and a null one throws before
        // any field is assigned; the two Amount parameters and the boolean are not checked.
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(accountType, "accountType");
        Intrinsics.checkNotNullParameter(ownerName, "ownerName");
        Intrinsics.checkNotNullParameter(customerReference, "customerReference");
        this.accountId = accountId;
        this.accountType = accountType;
        this.ownerName = ownerName;
        this.amount = amount;
        this.outstanding = outstanding;
        this.customerReference = customerReference;
        this.isAccountFound = isAccountFound;
    }

    @NotNull
    public final AccountIdEntity getAccountId() {
        return this.accountId;
    }

    @Nullable
    public final Amount getAmount() {
        return this.amount;
    }

    @Nullable
    public final Amount getOutstanding() {
        return this.outstanding;
    }

    // Applies the default values of the parameters flagged in mask
    public AccountDetails(
            AccountIdEntity accountId,
            String accountType,
            String ownerName,
            Amount amount,
            Amount outstanding,
            String customerReference,
            boolean isAccountFound,
            int mask,
            DefaultConstructorMarker marker) {
        // Each mask bit replaces one trailing argument with its default: 8 gives a null amount,
        // 0x10 a null outstanding, 0x20 an empty customerReference and 0x40 an isAccountFound of
        // true. For example, mask 0x28 nulls amount and blanks the reference but keeps outstanding
        // and the flag as passed. Lower bits have no effect, because the first three parameters
        // have no default here.
        this(accountId, accountType, ownerName,
                (mask & 8) != 0 ? null : amount,
                (mask & 0x10) != 0 ? null : outstanding,
                (mask & 0x20) != 0 ? "" : customerReference,
                (mask & 0x40) != 0 ? true : isAccountFound);
    }

    /**
     * The first snapshot field is true only when the account's id equals selectedAccountId under
     * null-safe equality, so passing null selects no account as long as the id itself is non-null.
     */
    @NotNull public AccountSnapshot toSnapshot(@Nullable String selectedAccountId) {
        return new AccountSnapshot(
                Intrinsics.areEqual(accountId.getId(), selectedAccountId),
                accountType,
                ownerName,
                (String) IdHasher.hash(accountId.getId(), null, 1, null),
                amount == null ? null : new FormattedAmount(amount, null, false, 6, null),
                outstanding == null ? null : new FormattedAmount(outstanding, null, false, 6, null),
                customerReference
                );
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountDetails)) {
            return false;
        }
        AccountDetails that = (AccountDetails) other;
        if (!Intrinsics.areEqual(accountId, that.accountId)) {
            return false;
        }
        if (!Intrinsics.areEqual(accountType, that.accountType)) {
            return false;
        }
        if (!Intrinsics.areEqual(ownerName, that.ownerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(amount, that.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(outstanding, that.outstanding)) {
            return false;
        }
        if (!Intrinsics.areEqual(customerReference, that.customerReference)) {
            return false;
        }
        return isAccountFound == that.isAccountFound;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the multiply-by-31 scheme, a null Amount
        // counting as 0 and the boolean as 1 or 0, which keeps it consistent with equals.
        int result = ((accountId.hashCode() * 31 + accountType.hashCode()) * 31 + ownerName.hashCode()) * 31;
        result = (result + (amount == null ? 0 : amount.hashCode())) * 31;
        result = ((result + (outstanding == null ? 0 : outstanding.hashCode())) * 31 + customerReference.hashCode()) * 31;
        return result + (isAccountFound ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "AccountEntity(accountId=" + accountId + ", accountType=" + accountType + ", ownerName=" + ownerName
                + ", amount=" + amount + ", outstanding=" + outstanding + ", customerReference=" + customerReference
                + ", isAccountFound=" + isAccountFound + ")";
    }
}
