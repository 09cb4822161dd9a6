/*
 * Enumerates three label kinds, each bound to a fixed string that getLabel returns; the string is
 * set once in the constructor and never changes.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LabelType {
   UNDEFINED(""),
   INBAND("inband"),
   OUTBAND("outband");

   @NotNull
   private final String label;

   static {
      new Companion(null);
   }

   private LabelType(String label) {
      this.label = label;
   }

   @NotNull
   public final String getLabel() {
      return this.label;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
