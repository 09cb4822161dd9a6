/*
 * A paging key made of an id and an optional page number, compared by value so that equal keys
 * match in hash maps. Paging config, page size and next key come unchanged from PagingKey's
 * default implementations.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class UpcomingTransactionListKey implements PagingKey {
   @NotNull
   private final Object id;
   /**
    * A null page equals only another null page, and it hashes as 0.
    */
   @Nullable
   private final Integer page;

   public UpcomingTransactionListKey(@NotNull Object id, @Nullable Integer page) {
      Intrinsics.checkNotNullParameter(id, "id");
      this.id = id;
      this.page = page;
   }

   @Override
   public @NotNull Dispatcher getPagingConfig() {
      return PagingKey.DefaultImpls.getPagingConfig(this);
   }

   @Override
   public long getPageSize() {
      return PagingKey.DefaultImpls.getPageSize(this);
   }

   /**
    * itemCount is passed through untouched to the interface default.
    */
   @Override
   public @Nullable CacheKey getNextKey(@Nullable Object itemCount) {
      return PagingKey.DefaultImpls.getNextKey(this, itemCount);
   }

   public boolean equals(@Nullable Object otherObject) {
      if (this == otherObject) {
         return true;
      } else if (!(otherObject instanceof UpcomingTransactionListKey)) {
         return false;
      } else {
         UpcomingTransactionListKey other = (UpcomingTransactionListKey)otherObject;
         if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.page, other.page)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      int idHash = this.id.hashCode();
      Integer pageValue = this.page;
      int pageHash;
      if (pageValue == null) {
         pageHash = 0;
      } else {
         pageHash = pageValue.hashCode();
      }

      // Example: id "a" (hash 97) with page 2 gives 97*31+2 = 3009; with a null page the result is
      // 3007.
      return idHash * 31 + pageHash;
   }

   @NotNull
   public String toString() {
      return "UpcomingTransactionListKey(id=" + this.id + ", page=" + this.page + ")";
   }
}
