/*
 * Wraps an inflated row whose root is a ConstraintLayout, keeping typed references to one text
 * view and two image views so callers skip repeated ID lookups. bind is the only way to build one,
 * since the constructor is private.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TransferItemBinding implements ViewBinding {
    public final ImageView iconEnd;
    public final ImageView iconStart;
    private final ConstraintLayout rootView;
    public final TextView titleText;

    private TransferItemBinding(ConstraintLayout rootView, TextView titleText, ImageView iconStart, ImageView iconEnd) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the three children in a fixed order: title, start icon, end icon. It stops at the
     * first one that is absent, and i keeps the ID last tried. For example, if the title is found
     * but the start icon is not, i holds IdRes.iconStart and the message names that ID. A root
     * that is not a ConstraintLayout fails at the cast on the return line.
     */
    public static TransferItemBinding bind(View view) {
        int i = IdRes.titleText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = IdRes.iconStart;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = IdRes.iconEnd;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    return new TransferItemBinding((ConstraintLayout) view, textView, imageView, imageView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
