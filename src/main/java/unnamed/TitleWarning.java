/*
 * UiState variant carrying a title and a warning as ints, with value equality over both.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TitleWarning extends UiState {
   private final int title;
   private final int warning;

   public TitleWarning(int title, int warning) {
      super((DefaultConstructorMarker)null);
      this.title = title;
      this.warning = warning;
   }

   public final int getTitle() {
      return this.title;
   }

   public final int getWarning() {
      return this.warning;
   }

   /**
    * Both ints must match, and an instance of any other UiState variant is never equal to this
    * one.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof TitleWarning)) return false;
      TitleWarning titleWarning = (TitleWarning)other;
      if (this.title != titleWarning.title) return false;
      return this.warning == titleWarning.warning;
   }

   public int hashCode() {
      // Title 2 and warning 3 hash to 2 * 31 + 3 = 65, and equal pairs always hash alike.
      return this.title * 31 + this.warning;
   }

   @NotNull
   public String toString() {
      return "TitleWarning(title=" + this.title + ", warning=" + this.warning + ")";
   }
}
