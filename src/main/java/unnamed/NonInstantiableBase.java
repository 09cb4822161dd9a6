/*
 * Abstract base whose only public constructor takes a DefaultConstructorMarker, which each
 * subclass must pass.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NonInstantiableBase {
   private NonInstantiableBase() {
   }

   public NonInstantiableBase(DefaultConstructorMarker marker) {
      this();
   }
}
