/*
 * Binds a pill card rooted at a MaterialCardView. bind requires an icon image, a label and an
 * extra layout among its children, then keeps the root, icon and label. A missing child ends
 * binding with an exception carrying its resource name.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class PillCardBinding implements ViewBinding {
    private final MaterialCardView rootCard;

    private PillCardBinding(
            MaterialCardView rootCard, ImageView iconImage, TextView labelText, LinearLayout extraLayout) {
        this.rootCard = rootCard;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public static PillCardBinding bind(View v) {
        // id tracks the current lookup, so the failure message below names the first child that
        // was missing.
        int id = IdRes.icon_image;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(v, id);
        if (iconImage != null) {
            id = IdRes.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(v, id);
            if (labelText != null) {
                id = IdRes.extra_layout;
                LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(v, id);
                if (extraLayout != null) {
                    // extraLayout is only checked for presence and is not stored by the
                    // constructor; a root that is not a card throws ClassCastException here.
                    return new PillCardBinding((MaterialCardView) v, iconImage, labelText, extraLayout);
                }
            }
        }
        String id2 = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id2));
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootCard;
    }

    public final ImageView iconImage;

    public final TextView labelText;
}
