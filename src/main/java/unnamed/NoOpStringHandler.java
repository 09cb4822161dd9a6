/*
 * One shared one-argument function that accepts a string, does nothing with it and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class NoOpStringHandler extends Lambda implements Function1 {
   public static final NoOpStringHandler INSTANCE = new NoOpStringHandler();

   NoOpStringHandler() {
      super(1);
   }

   public final void accept(@NotNull String text) {
      Intrinsics.checkNotNullParameter(text, "it");
   }

   @Override
   public Object invoke(Object value) {
      // The cast throws ClassCastException for a non-String argument, and a null argument fails
      // the not-null check in accept.
      this.accept((String)value);
      return Unit.INSTANCE;
   }
}
