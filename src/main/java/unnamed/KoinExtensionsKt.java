package unnamed;

import android.content.ComponentCallbacks;

import org.jetbrains.annotations.NotNull;

public final class KoinExtensionsKt {

   /**
    * Returns the Koin scope for the given component callbacks, falling back to the root scope.
    */
   @NotNull
   public static final org.koin.core.scope.a getKoinScope(@NotNull ComponentCallbacks callbacks) {
      u23.f(callbacks, "<this>");
      org.koin.core.scope.a scope;
      // The checks run in order. A class implementing more than one of these types gets the scope
      // from the first match.
      if (callbacks instanceof hl) {
         scope = ((hl)callbacks).a();
      } else if (callbacks instanceof z73) {
         scope = ((z73)callbacks).a();
      } else if (callbacks instanceof w73) {
         scope = ((w73)callbacks).getKoin().e().b();
      } else {
         scope = km2.a_4.get().e().b();
      }

      return scope;
   }
}
