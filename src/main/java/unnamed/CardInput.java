package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable value object carrying a card id and two flags, with value equality over all three
 * fields. writeToParcel writes the string and then each flag as 0 or 1. CREATOR reads them back in
 * that same order, so the two must change together.
 */
public final class CardInput implements Parcelable {
  @NotNull
  public static final Creator<CardInput> CREATOR = new Creator<CardInput>() {
    @Override
    @NotNull
    public final CardInput createFromParcel(@NotNull Parcel source) {
      Intrinsics.checkNotNullParameter(source, "parcel");
      // The read order must match writeToParcel. A null string read from the parcel fails the
      // constructor's null check.
      return new CardInput(source.readString(), source.readInt() != 0, source.readInt() != 0);
    }

    @Override
    @NotNull
    public final CardInput[] newArray(int index) {
      // The parameter is the array length.
      return new CardInput[index];
    }
  };

  @NotNull
  private final String cardId;

  private final boolean isAggregated;

  private final boolean isCardActive;

  public CardInput(@NotNull String cardId, boolean isAggregated, boolean isCardActive) {
    Intrinsics.checkNotNullParameter(cardId, "cardId");
    this.cardId = cardId;
    this.isAggregated = isAggregated;
    this.isCardActive = isCardActive;
  }

  @NotNull
  public final String getCardId() {
    return this.cardId;
  }

  public final boolean isAggregated() {
    return this.isAggregated;
  }

  public final boolean isCardActive() {
    return this.isCardActive;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special-content flags are reported.
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CardInput)) {
      return false;
    }
    CardInput cardId = (CardInput) other;
    if (!Intrinsics.areEqual(this.cardId, cardId.cardId)) {
      return false;
    }
    if (this.isAggregated != cardId.isAggregated) {
      return false;
    }
    return this.isCardActive == cardId.isCardActive;
  }

  @Override
  public int hashCode() {
    // The usual 31-multiplier combine: for cardId hash h, aggregated true and active false, the
    // result is (h*31+1)*31+0.
    int result = this.cardId.hashCode();
    result = result * 31 + (this.isAggregated ? 1 : 0);
    result = result * 31 + (this.isCardActive ? 1 : 0);
    return result;
  }

  @Override
  @NotNull
  public String toString() {
    return "CardInput(cardId=" + this.cardId + ", isAggregated=" + this.isAggregated
        + ", isCardActive=" + this.isCardActive + ")";
  }

  @Override
  public void writeToParcel(@NotNull Parcel dest, int type) {
    Intrinsics.checkNotNullParameter(dest, "out");
    dest.writeString(this.cardId);
    dest.writeInt(this.isAggregated ? 1 : 0);
    dest.writeInt(this.isCardActive ? 1 : 0);
  }
}
