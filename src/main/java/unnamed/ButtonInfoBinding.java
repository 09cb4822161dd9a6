/*
 * Binds the views of an inflated layout whose root is a ConstraintLayout, exposing an action
 * button and three text views. bind looks up each required child by id in a fixed order and stops
 * at the first one that is absent. The binding is built only when every lookup succeeds, and
 * getRoot hands back the root view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

public final class ButtonInfoBinding implements ViewBinding {
   public final MaterialButton actionButton;
   private final ConstraintLayout root;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView detailText;

   private ButtonInfoBinding(ConstraintLayout root, MaterialButton actionButton, Barrier barrier, TextView titleText, TextView subtitleText, TextView detailText) {
      this.root = root;
      this.actionButton = actionButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.detailText = detailText;
   }

   /**
    * id always holds the id last looked up, so when a lookup returns null the error message names
    * exactly that missing view; the cast of view to ConstraintLayout throws ClassCastException if
    * the root has another type.
    */
   public static ButtonInfoBinding bind(View view) {
      int id = ButtonInfoIds.actionButton;
      MaterialButton actionButton = (MaterialButton)ViewBindings.findChildViewById(view, id);
      if (actionButton != null) {
         id = ButtonInfoIds.barrier;
         Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, id);
         if (barrier != null) {
            id = ButtonInfoIds.titleText;
            TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
               id = ButtonInfoIds.subtitleText;
               TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, id);
               if (subtitleText != null) {
                  id = ButtonInfoIds.detailText;
                  TextView detailText = (TextView)ViewBindings.findChildViewById(view, id);
                  if (detailText != null) {
                     return new ButtonInfoBinding((ConstraintLayout)view, actionButton, barrier, titleText, subtitleText, detailText);
                  }
               }
            }
         }
      }

      // getResourceName itself throws if the id is not a known resource, before the
      // NullPointerException below can be built.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
