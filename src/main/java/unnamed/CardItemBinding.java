/*
 * Binds a card item layout whose root is a MaterialCardView. bind requires three child views and
 * throws on the first one missing. The constructor then fetches seven further views from the root
 * directly, and getRoot returns that card.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
   public final ImageView leadingImage;
   private final MaterialCardView root;
   public final TextView titleText;
   public final ImageView cardVisual;
   public final android.widget.CheckBox enrolledCheckBox;
   public final View row;
   public final TextView productLabel;
   public final TextView holder;
   public final TextView pan;
   public final TextView expiration;

   /**
    * The findViewById lookups in this constructor do not throw: a view absent from the layout
    * leaves its field null, so code using the seven later public fields must allow for null.
    */
   private CardItemBinding(MaterialCardView root, ImageView iconImage, ImageView leadingImage, TextView titleText) {
      this.root = root;
      this.leadingImage = leadingImage;
      this.titleText = titleText;
      // The card of the mobile-payment choice: its picture, its details and its tick box.
      this.cardVisual = root.findViewById(R.id.cardVisual);
      this.enrolledCheckBox = root.findViewById(R.id.enrolledCheckBox);
      this.row = root.findViewById(R.id.row);
      this.productLabel = root.findViewById(R.id.productLabel);
      this.holder = root.findViewById(R.id.holder);
      this.pan = root.findViewById(R.id.pan);
      this.expiration = root.findViewById(R.id.expiration);
   }

   /**
    * Ids are tried in the order icon, leading image, title; id keeps the last one tried so the
    * thrown message names the first missing view.
    */
   public static CardItemBinding bind(View view) {
      int id = ItemIds.cardIconImage;
      ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, id);
      if (iconImage != null) {
         id = ItemIds.cardLeadingImage;
         ImageView leadingImage = (ImageView)ViewBindings.findChildViewById(view, id);
         if (leadingImage != null) {
            id = ItemIds.cardTitleText;
            TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
               // The cast of the root to MaterialCardView throws ClassCastException when the
               // inflated root has another type.
               return new CardItemBinding((MaterialCardView)view, iconImage, leadingImage, titleText);
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public MaterialCardView getRoot() {
      return this.root;
   }
}
