/*
 * Immutable value holding a phone number, an adhesion id, an account and an amount limit, with
 * value equality and hashing over all four fields. Missing values are filled by the mask-driven
 * constructor: each set bit replaces one argument with a default, and the no-argument constructor
 * sets all four bits. copy$default uses the same bit layout, but a set bit keeps the receiver's
 * current field instead.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaylibEnrollment {
  @NotNull
  private final String phoneNumber;

  @NotNull
  private final PaylibAdhesionId paylibAdhesionId;

  @NotNull
  private final AccountModel account;

  @NotNull
  private final Amount amountLimit;

  public PaylibEnrollment(@NotNull String phoneNumber, @NotNull PaylibAdhesionId paylibAdhesionId,
      @NotNull AccountModel account, @NotNull Amount amountLimit) {
    Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
    Intrinsics.checkNotNullParameter(paylibAdhesionId, "paylibAdhesionId");
    Intrinsics.checkNotNullParameter(account, "account");
    Intrinsics.checkNotNullParameter(amountLimit, "amountLimit");
    this.phoneNumber = phoneNumber;
    this.paylibAdhesionId = paylibAdhesionId;
    this.account = account;
    this.amountLimit = amountLimit;
  }

  @NotNull
  public final AccountModel getAccount() {
    return this.account;
  }

  @NotNull
  public final Amount getAmountLimit() {
    return this.amountLimit;
  }

  @NotNull
  public final PaylibAdhesionId getPaylibAdhesionId() {
    return this.paylibAdhesionId;
  }

  @NotNull
  public final String getPhoneNumber() {
    return this.phoneNumber;
  }

  @NotNull
  public final PaylibEnrollment copy(@NotNull String phoneNumber,
      @NotNull PaylibAdhesionId paylibAdhesionId, @NotNull AccountModel account,
      @NotNull Amount amountLimit) {
    Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
    Intrinsics.checkNotNullParameter(paylibAdhesionId, "paylibAdhesionId");
    Intrinsics.checkNotNullParameter(account, "account");
    Intrinsics.checkNotNullParameter(amountLimit, "amountLimit");
    return new PaylibEnrollment(phoneNumber, paylibAdhesionId, account, amountLimit);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof PaylibEnrollment)) {
      return false;
    }

    PaylibEnrollment paylibEnrollment = (PaylibEnrollment) obj;
    if (!Intrinsics.areEqual(this.phoneNumber, paylibEnrollment.phoneNumber)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.paylibAdhesionId, paylibEnrollment.paylibAdhesionId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.account, paylibEnrollment.account)) {
      return false;
    }
    return Intrinsics.areEqual(this.amountLimit, paylibEnrollment.amountLimit);
  }

  @Override
  public int hashCode() {
    // Combines the four hashes in field order with multiplier 31, matching the fields equals
    // compares.
    int result = this.phoneNumber.hashCode();

    result = result * 31 + this.paylibAdhesionId.hashCode();
    result = result * 31 + this.account.hashCode();
    return result * 31 + this.amountLimit.hashCode();
  }

  @Override
  @NotNull
  public String toString() {
    return "PaylibEnrollment(phoneNumber=" + this.phoneNumber + ", paylibAdhesionId="
        + this.paylibAdhesionId + ", account=" + this.account + ", amountLimit=" + this.amountLimit
        + ")";
  }

  public PaylibEnrollment(String phoneNumber, PaylibAdhesionId paylibAdhesionId, AccountModel account,
      Amount amountLimit, int mask, DefaultConstructorMarker marker) {
    // Bits 1, 2, 4 and 8 map to the four parameters in order: phone becomes "", and the other
    // three are built with their own defaults.
    this((mask & 1) != 0 ? "" : phoneNumber,
        (mask & 2) != 0 ? new PaylibAdhesionId(null, null, 3, null) : paylibAdhesionId,
        (mask & 4) != 0
            ? new AccountModel(null, null, null, null, null, null, null, false, null, null, null, null, null, null,
            null, null, null, 0, 0, false, 1048575, null) : account,
        (mask & 8) != 0 ? new Amount(0.0, null, 3, null) : amountLimit);
  }

  public PaylibEnrollment() {
    // Mask 15 sets all four bits, so every field gets its default value.
    this(null, null, null, null, 15, null);
  }

  public static PaylibEnrollment copy$default(PaylibEnrollment enrollment, String phoneNumber,
      PaylibAdhesionId paylibAdhesionId, AccountModel account, Amount amountLimit, int mask, Object marker) {
    // A set bit keeps the current field. Mask 14 (bits 2, 4 and 8) with a new phone changes only
    // the phone number.
    return enrollment.copy((mask & 1) != 0 ? enrollment.phoneNumber : phoneNumber,
        (mask & 2) != 0 ? enrollment.paylibAdhesionId : paylibAdhesionId,
        (mask & 4) != 0 ? enrollment.account : account,
        (mask & 8) != 0 ? enrollment.amountLimit : amountLimit);
  }
}
