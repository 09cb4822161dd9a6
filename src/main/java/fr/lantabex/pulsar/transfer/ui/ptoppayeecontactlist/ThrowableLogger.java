/*
 * A shared, stateless error callback. Invoked with a Throwable, it logs it through Timber at error
 * level and returns Unit, so it fits a Kotlin one-argument function slot such as the contact
 * loader's error handler.
 */
package fr.lantabex.pulsar.transfer.ui.ptoppayeecontactlist;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ThrowableLogger extends Lambda implements Function1 {
   public static final ThrowableLogger INSTANCE;

   @Override
   public Object invoke(Object value) {
      this.invoke((Throwable)value);
      return Unit.INSTANCE;
   }

   public final void invoke(@NotNull Throwable it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Timber.e(it);
   }

   ThrowableLogger() {
      super(1);
   }

   static {
      INSTANCE = new ThrowableLogger();
   }
}
