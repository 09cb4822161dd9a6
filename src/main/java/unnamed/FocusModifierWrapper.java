/*
 * Implements Compose's FocusManager over a single FocusModifier. Moving focus goes to the
 * traversal helper and clearing goes to the clearing helper, both on the modifier's focus node.
 * clearFocus also restores the root modifier to Active when it held focus before the clear
 * succeeded. activate lifts the modifier from Inactive to Active and leaves every other state as
 * it is.
 */
package unnamed;

import androidx.compose.ui.focus.FocusStateImpl;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FocusModifierWrapper implements FocusManager {
  @NotNull
  private final FocusModifier focusModifier;

  public FocusModifierWrapper(@NotNull FocusModifier focusModifier) {
    Intrinsics.checkNotNullParameter(focusModifier, "focusModifier");
    this.focusModifier = focusModifier;
  }

  @NotNull
  public final Modifier getFocusModifier() {
    return this.focusModifier;
  }

  public final void activate() {
    // Only Inactive changes; Disabled, Captured, Active and ActiveParent are left as they are.
    if (this.focusModifier.getFocusState() == FocusStateImpl.Inactive) {
      this.focusModifier.setFocusState(FocusStateImpl.Active);
    }
  }

  public final void requestFocus() {
    // Delegates to the clearing helper with true as its second argument on the modifier's node.
    FocusNodeClearing.clearFocus(this.focusModifier.getFocusNode(), true);
  }

  @Override
  public boolean moveFocus(int focusAction) {
    return FocusNodeTraversal.moveFocus(this.focusModifier.getFocusNode(), focusAction);
  }

  @Override
  public void clearFocus(boolean success) {
    boolean isFocusable;
    // Records whether the modifier held focus before clearing, since clearing changes the state.
    switch (focusModifier.getFocusState()) {
      case Captured:
      case Active:
      case ActiveParent:
        isFocusable = true;
        break;
      case Disabled:
      case Inactive:
        isFocusable = false;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    // When clearing succeeds and the modifier had focus, it returns to Active rather than staying
    // cleared; Disabled and Inactive modifiers are not reactivated.
    if (FocusNodeClearing.clearFocus(focusModifier.getFocusNode(), success) && isFocusable) {
      focusModifier.setFocusState(FocusStateImpl.Active);
    }
  }

  public FocusModifierWrapper(FocusModifier focusModifier, int mask, DefaultConstructorMarker marker) {
    // Mask bit 1 means no modifier was supplied, so a new Inactive FocusModifier is used instead.
    this((mask & 1) != 0 ? new FocusModifier(FocusStateImpl.Inactive, null, 2, null) : focusModifier);
  }
}
