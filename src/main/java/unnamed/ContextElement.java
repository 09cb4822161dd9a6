/*
 * Declares a Compose modifier element that computes a value from a Density and an incoming value
 * through evaluate. The nested static helpers give a ContextElement the chain operations of any
 * single modifier element. Each helper checks its arguments with Intrinsics first, so a null
 * argument fails before any Compose code runs.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface ContextElement extends Modifier.Element {
  /**
   * Both the incoming value and the result may be null, so implementations must accept and may
   * produce null.
   */
  @Nullable
  Object evaluate(@NotNull Density context, @Nullable Object value);

  // Default bodies, delegating to Modifier.Element
  final class DefaultImpls {
    /**
     * Forwards to Modifier.Element's all default, which for a lone element is simply the predicate
     * applied to this element.
     */
    public static boolean testPredicate(@NotNull ContextElement element, @NotNull Function1<? super Modifier.Element, Boolean> predicate) {
      Intrinsics.checkNotNullParameter(element, "this");
      Intrinsics.checkNotNullParameter(predicate, "predicate");
      return Modifier.Element.DefaultImpls.all(element, predicate);
    }

    /**
     * For a single element, foldIn calls operation with initial first and this element second.
     */
    public static <R> R foldIn(@NotNull ContextElement element, R initial, @NotNull Function2<? super R, ? super Modifier.Element, ? extends R> operation) {
      Intrinsics.checkNotNullParameter(element, "this");
      Intrinsics.checkNotNullParameter(operation, "operation");
      return Modifier.Element.DefaultImpls.foldIn(element, initial, operation);
    }

    /**
     * Same as foldIn, but the argument order is reversed: the element comes first and the
     * accumulator second.
     */
    public static <R> R foldOut(@NotNull ContextElement element, R initial, @NotNull Function2<? super Modifier.Element, ? super R, ? extends R> operation) {
      Intrinsics.checkNotNullParameter(element, "this");
      Intrinsics.checkNotNullParameter(operation, "operation");
      return Modifier.Element.DefaultImpls.foldOut(element, initial, operation);
    }

    /**
     * Joins this element with other into a modifier chain, keeping this element first.
     */
    @NotNull
    public static Modifier then(@NotNull ContextElement element, @NotNull Modifier other) {
      Intrinsics.checkNotNullParameter(element, "this");
      Intrinsics.checkNotNullParameter(other, "other");
      return Modifier.Element.DefaultImpls.then(element, other);
    }
  }
}
