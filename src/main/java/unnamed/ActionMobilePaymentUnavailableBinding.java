/*
 * Wraps the unavailable variant of the card menu's mobile-payment row, which has a single text
 * child. The inflate overloads inflate card_menu_mobile_payment_unavailable and call bind, which
 * resolves that one child or throws, then keeps it beside the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of card_menu_mobile_payment_unavailable.xml: the mobile-payment entry of the card menu when unavailable. */
public final class ActionMobilePaymentUnavailableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cardMobilePaymentUnavailableText;

    private ActionMobilePaymentUnavailableBinding(@NonNull LinearLayout rootView, @NonNull TextView cardMobilePaymentUnavailableText) {
        this.rootView = rootView;
        this.cardMobilePaymentUnavailableText = cardMobilePaymentUnavailableText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionMobilePaymentUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionMobilePaymentUnavailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the view is added by hand after
        // inflating rather than by the inflater.
        View root = inflater.inflate(R.layout.card_menu_mobile_payment_unavailable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionMobilePaymentUnavailableBinding bind(@NonNull View rootView) {
        int id;
        // With a single child, the only possible failure is the text view, so the exception always
        // names cardMobilePaymentUnavailableText.
        missingId: {
            id = R.id.cardMobilePaymentUnavailableText;
            TextView cardMobilePaymentUnavailableText = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentUnavailableText == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout; a root of any other type throws a
            // ClassCastException here.
            return new ActionMobilePaymentUnavailableBinding((LinearLayout) rootView, cardMobilePaymentUnavailableText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
