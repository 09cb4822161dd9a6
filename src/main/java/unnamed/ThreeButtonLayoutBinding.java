/*
 * View binding for a ConstraintLayout holding two Material buttons and four labels. bind looks up
 * all six children in a fixed order and throws for the first one not found. Only the root and the
 * two buttons are kept as fields, so the labels are checked but not exposed.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

public final class ThreeButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * All four labels are required but dropped here; only the buttons are stored.
   */
  private ThreeButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull TextView firstLabel,
      @NonNull MaterialButton secondButton, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull TextView fourthLabel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeButtonLayoutBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its id.
    int id;
    // A break leaves id set to the child that failed, and the code after the block reports it.
    missingId: {
      id = ThreeButtonIds.firstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ThreeButtonIds.firstLabel;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ThreeButtonIds.secondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ThreeButtonIds.secondLabel;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ThreeButtonIds.thirdLabel;
      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ThreeButtonIds.fourthLabel;
      TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // All six children exist; the root must be a ConstraintLayout, or the cast throws.
      return new ThreeButtonLayoutBinding((ConstraintLayout) rootView, firstButton, firstLabel,
          secondButton, secondLabel, thirdLabel, fourthLabel);
    }
    // The message carries the resource name, such as package:id/entry, rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
