/*
 * View binding for a ConstraintLayout holding a title, two Material buttons and a footer label.
 * bind looks up each child by id, fails on the first one missing, and keeps the root, the title
 * and both buttons for callers.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

public final class ButtonsLayoutBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * The footer is required to exist by bind but is not kept in a field.
   */
  private ButtonsLayoutBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull TextView footer) {
    this.rootView = rootView;
    this.title = title;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsLayoutBinding2 bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its id.
    int id;
    // Leaving this block by break skips the return, so id still holds the lookup that failed when
    // control reaches the error below.
    missingId: {
      id = ResourceIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.primaryButton;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Every child was found; the root itself must be a ConstraintLayout, or the cast throws.
      return new ButtonsLayoutBinding2((ConstraintLayout) rootView, title, primaryButton,
          secondaryButton, footer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
