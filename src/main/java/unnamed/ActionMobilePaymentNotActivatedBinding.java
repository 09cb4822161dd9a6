/*
 * Wraps the variant of the card menu's mobile-payment row that has an action button, giving typed
 * access to its logo, title, subtitle and button. Both inflate overloads inflate
 * card_menu_mobile_payment_not_activated and pass the result to bind. bind resolves the four
 * children in a fixed order and throws as soon as one is missing, so a binding exists only when
 * every field is set. Unlike ActionMobilePaymentBinding, no field here shares the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of card_menu_mobile_payment_not_activated.xml: the mobile-payment entry of the card menu when its service is to be finalised. */
public final class ActionMobilePaymentNotActivatedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView cardMobilePaymentNotActivatedLogo;
    @NonNull
    public final TextView cardMobilePaymentNotActivatedTitle;
    @NonNull
    public final TextView cardMobilePaymentNotActivatedSubtitle;
    /**
     * Unlike the field with the same name in ActionMobilePaymentBinding, this is a Button found
     * among the root's descendants, not the root layout itself, so code moving between the two
     * bindings cannot treat them alike.
     */
    @NonNull
    public final Button cardMobilePaymentButton;

    private ActionMobilePaymentNotActivatedBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardMobilePaymentNotActivatedLogo, @NonNull TextView cardMobilePaymentNotActivatedTitle, @NonNull TextView cardMobilePaymentNotActivatedSubtitle, @NonNull Button cardMobilePaymentButton) {
        this.rootView = rootView;
        this.cardMobilePaymentNotActivatedLogo = cardMobilePaymentNotActivatedLogo;
        this.cardMobilePaymentNotActivatedTitle = cardMobilePaymentNotActivatedTitle;
        this.cardMobilePaymentNotActivatedSubtitle = cardMobilePaymentNotActivatedSubtitle;
        this.cardMobilePaymentButton = cardMobilePaymentButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionMobilePaymentNotActivatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionMobilePaymentNotActivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, lends its layout params, but attaching is done separately so bind
        // always receives the inflated root; a null parent with attachToParent true fails in
        // addView.
        View root = inflater.inflate(R.layout.card_menu_mobile_payment_not_activated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionMobilePaymentNotActivatedBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order logo, title, subtitle, button. The first null breaks out
        // with id still set to that view, so the exception reports the earliest missing child, not
        // all of them.
        missingId: {
            id = R.id.cardMobilePaymentNotActivatedLogo;
            ImageView cardMobilePaymentNotActivatedLogo = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentNotActivatedLogo == null) {
                break missingId;
            }
            id = R.id.cardMobilePaymentNotActivatedTitle;
            TextView cardMobilePaymentNotActivatedTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentNotActivatedTitle == null) {
                break missingId;
            }
            id = R.id.cardMobilePaymentNotActivatedSubtitle;
            TextView cardMobilePaymentNotActivatedSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentNotActivatedSubtitle == null) {
                break missingId;
            }
            id = R.id.cardMobilePaymentButton;
            Button cardMobilePaymentButton = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentButton == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so bind accepts only a view whose root has that
            // type and throws a ClassCastException for any other.
            return new ActionMobilePaymentNotActivatedBinding((LinearLayout) rootView, cardMobilePaymentNotActivatedLogo, cardMobilePaymentNotActivatedTitle, cardMobilePaymentNotActivatedSubtitle, cardMobilePaymentButton);
        }
        // Reached only through a break; id is the view that could not be found, and its full
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
