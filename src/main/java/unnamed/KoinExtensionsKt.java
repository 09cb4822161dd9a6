/*
 * Picks the Koin scope for an Android ComponentCallbacks by testing the interfaces it implements,
 * most specific first, and falling back to a root scope.
 */
package unnamed;

import android.content.ComponentCallbacks;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

public final class KoinExtensionsKt {

   /**
    * Returns the Koin scope for the given component callbacks, falling back to the root scope.
    */
   @NotNull
   public static final Scope getKoinScope(@NotNull ComponentCallbacks callbacks) {
      Intrinsics.checkNotNullParameter(callbacks, "<this>");
      Scope scope;
      // Order matters: an object implementing both scope interfaces gets its AndroidScopeComponent
      // scope.
      if (callbacks instanceof AndroidScopeComponent) {
         scope = ((AndroidScopeComponent)callbacks).getScope();
      } else if (callbacks instanceof KoinScopeComponent) {
         scope = ((KoinScopeComponent)callbacks).getScope();
      } else if (callbacks instanceof KoinComponent) {
         scope = ((KoinComponent)callbacks).getKoin().getScopeRegistry().getRootScope();
      } else {
         // Plain callbacks use the globally started Koin, which GlobalContext.get() requires to be
         // running.
         scope = GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
      }

      return scope;
   }
}
