/*
 * Binds a list item layout whose ConstraintLayout root holds three text views and a check box.
 * bind fetches each child by id in order and throws on the first absent one; getRoot returns the
 * root.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchItemBinding implements ViewBinding {
   private final ConstraintLayout root;
   public final TextView titleText;
   public final CheckBox toggleBox;
   public final TextView subtitleText;
   public final TextView detailText;

   private SwitchItemBinding(ConstraintLayout root, TextView titleText, CheckBox toggleBox, TextView subtitleText, TextView detailText) {
      this.root = root;
      this.titleText = titleText;
      this.toggleBox = toggleBox;
      this.subtitleText = subtitleText;
      this.detailText = detailText;
   }

   /**
    * id is reassigned before every lookup so the message below names the missing view; the cast of
    * the root throws ClassCastException if it is not a ConstraintLayout.
    */
   public static SwitchItemBinding bind(View view) {
      int id = ItemIds.switchTitleText;
      TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
      if (titleText != null) {
         id = ItemIds.switchToggleBox;
         CheckBox toggleBox = (CheckBox)ViewBindings.findChildViewById(view, id);
         if (toggleBox != null) {
            id = ItemIds.switchSubtitleText;
            TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
               id = ItemIds.switchDetailText;
               TextView detailText = (TextView)ViewBindings.findChildViewById(view, id);
               if (detailText != null) {
                  return new SwitchItemBinding((ConstraintLayout)view, titleText, toggleBox, subtitleText, detailText);
               }
            }
         }
      }

      // getResourceName itself throws if the id is unknown to the resources.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
