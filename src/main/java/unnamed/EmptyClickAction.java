/*
 * Shared no-argument function that does nothing and returns Unit; InputFieldConfig uses it when
 * the click action is defaulted.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyClickAction extends Lambda implements Function0 {
   public static final EmptyClickAction instance = new EmptyClickAction();

   EmptyClickAction() {
      super(0);
   }

   @Override
   public Object invoke() {
      invokeUnit();
      return Unit.INSTANCE;
   }

   public final void invokeUnit() {
   }
}
