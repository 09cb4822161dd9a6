/*
 * Value type grouping a titled category of insurance items with its legal notice; all three fields
 * are non-null, and equality, hash and string form cover each of them.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class InsuranceAndAssistanceCategoryEntity {
   @NotNull
   private final String title;
   @NotNull
   private final String legalNotice;
   @NotNull
   private final List<InsuranceItemEntity> items;

   public InsuranceAndAssistanceCategoryEntity(@NotNull String title, @NotNull String legalNotice, @NotNull List<InsuranceItemEntity> items) {
      super();
      // Any null argument is rejected here with an exception naming the parameter, before a field
      // is set.
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(legalNotice, "legalNotice");
      Intrinsics.checkNotNullParameter(items, "items");
      this.title = title;
      this.legalNotice = legalNotice;
      // The list reference is stored as given, so later changes to that list show through
      // getItems, equals and hashCode.
      this.items = items;
   }

   @NotNull
   public final List<InsuranceItemEntity> getItems() {
      return this.items;
   }

   @NotNull
   public final String getLegalNotice() {
      return this.legalNotice;
   }

   @NotNull
   public final String getTitle() {
      return this.title;
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof InsuranceAndAssistanceCategoryEntity)) return false;
      InsuranceAndAssistanceCategoryEntity entity = (InsuranceAndAssistanceCategoryEntity)other;
      if (!Intrinsics.areEqual(this.title, entity.title)) return false;
      if (!Intrinsics.areEqual(this.legalNotice, entity.legalNotice)) return false;
      // List equality goes element by element in order, so the same items in another order make
      // two entities unequal.
      return Intrinsics.areEqual(this.items, entity.items);
   }

   public int hashCode() {
      return (this.title.hashCode() * 31 + this.legalNotice.hashCode()) * 31 + this.items.hashCode();
   }

   @NotNull
   public String toString() {
      return "InsuranceAndAssistanceCategoryEntity(title=" + this.title + ", legalNotice=" + this.legalNotice + ", items=" + this.items + ")";
   }
}
