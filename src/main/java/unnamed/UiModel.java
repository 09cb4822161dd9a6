/*
 * Sealed UI model with two variants: a total holding an amount string and a description, and a
 * per-category item holding a name, amount, fill percent and color. Only the two permitted nested
 * classes can extend it, and both reach the private constructor through the public marker
 * constructor by passing null. Each variant checks its reference arguments for null and defines
 * equality, hash and string form over all its fields.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract sealed class UiModel permits UiModel.TotalUiModel, UiModel.ItemUiModel {
   private UiModel() {
   }

   public UiModel(DefaultConstructorMarker marker) {
      this();
   }

   public static final class TotalUiModel extends UiModel {
      @NotNull
      private final String amount;
      @NotNull
      private final TextResource description;

      public TotalUiModel(@NotNull String amount, @NotNull TextResource description) {
         super((DefaultConstructorMarker)null);
         // Null arguments throw here, naming the parameter, before any field is set.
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

      public boolean equals(@Nullable Object other) {
         if (this == other) return true;
         if (!(other instanceof TotalUiModel)) return false;
         TotalUiModel model = (TotalUiModel)other;
         if (!Intrinsics.areEqual(this.amount, model.amount)) return false;
         // Amount and description must both be equal; the amount is compared as a string, so two
         // differently formatted texts for the same sum are unequal.
         return Intrinsics.areEqual(this.description, model.description);
      }

      public int hashCode() {
         // Combines the two parts' own hashes with multiplier 31, matching the fields equals
         // compares.
         return this.amount.hashCode() * 31 + this.description.hashCode();
      }

      @NotNull
      public String toString() {
         return "TotalUiModel(amount=" + this.amount + ", description=" + this.description + ")";
      }
   }

   public static final class ItemUiModel extends UiModel {
      private final int categoryId;
      @NotNull
      private final String name;
      @NotNull
      private final String amount;
      private final float fillPercent;
      @NotNull
      private final Color color;

      public ItemUiModel(int categoryId, @NotNull String name, @NotNull String amount, float fillPercent, @NotNull Color color) {
         super((DefaultConstructorMarker)null);
         // Only name, amount and color are checked; the primitive fields cannot be null.
         Intrinsics.checkNotNullParameter(name, "name");
         Intrinsics.checkNotNullParameter(amount, "amount");
         Intrinsics.checkNotNullParameter(color, "color");
         this.categoryId = categoryId;
         this.name = name;
         this.amount = amount;
         this.fillPercent = fillPercent;
         this.color = color;
      }

      @NotNull
      public final String getAmount() {
         return this.amount;
      }

      public final int getCategoryId() {
         return this.categoryId;
      }

      @NotNull
      public final Color getColor() {
         return this.color;
      }

      public final float getFillPercent() {
         return this.fillPercent;
      }

      @NotNull
      public final String getName() {
         return this.name;
      }

      public boolean equals(@Nullable Object other) {
         if (this == other) return true;
         if (!(other instanceof ItemUiModel)) return false;
         ItemUiModel model = (ItemUiModel)other;
         if (this.categoryId != model.categoryId) return false;
         if (!Intrinsics.areEqual(this.name, model.name)) return false;
         if (!Intrinsics.areEqual(this.amount, model.amount)) return false;
         // fillPercent is boxed and compared with Float.equals, so NaN matches NaN and 0.0 differs
         // from -0.0, in step with the bit-based hash.
         if (!Intrinsics.areEqual(Float.valueOf(this.fillPercent), model.fillPercent)) return false;
         return Intrinsics.areEqual(this.color, model.color);
      }

      public int hashCode() {
         // Folds categoryId, name, amount, fillPercent bits and color with multiplier 31, in the
         // order equals checks them.
         return (((this.categoryId * 31 + this.name.hashCode()) * 31 + this.amount.hashCode()) * 31 + Float.floatToIntBits(this.fillPercent)) * 31 + this.color.hashCode();
      }

      @NotNull
      public String toString() {
         return "ItemUiModel(categoryId=" + this.categoryId + ", name=" + this.name + ", amount=" + this.amount + ", fillPercent=" + this.fillPercent + ", color=" + this.color + ")";
      }
   }
}
