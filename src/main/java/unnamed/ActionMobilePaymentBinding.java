/*
 * Wraps the card menu's mobile-payment row so callers reach its logo, title, subtitle and switch
 * through typed fields instead of repeated lookups. Both inflate overloads build the view tree
 * from card_menu_mobile_payment and pass it to bind. bind looks up each child by id, stops at the
 * first one that is absent, and otherwise builds the binding with all fields final. The root
 * LinearLayout is exposed both through getRoot and as cardMobilePaymentButton.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.ui.widget.SafeSwitch;

/** View binding of card_menu_mobile_payment.xml: the mobile-payment entry of the card menu. */
public final class ActionMobilePaymentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The constructor stores the root layout itself here, so bind does no lookup for this field
     * and it is the same object that getRoot returns.
     */
    @NonNull
    public final LinearLayout cardMobilePaymentButton;
    @NonNull
    public final ImageView cardMobilePaymentLogo;
    @NonNull
    public final TextView cardMobilePaymentTitle;
    @NonNull
    public final TextView cardMobilePaymentSubtitle;
    @NonNull
    public final SafeSwitch cardMobilePaymentSwitch;

    private ActionMobilePaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardMobilePaymentLogo, @NonNull TextView cardMobilePaymentTitle, @NonNull TextView cardMobilePaymentSubtitle, @NonNull SafeSwitch cardMobilePaymentSwitch) {
        this.rootView = rootView;
        this.cardMobilePaymentButton = rootView;
        this.cardMobilePaymentLogo = cardMobilePaymentLogo;
        this.cardMobilePaymentTitle = cardMobilePaymentTitle;
        this.cardMobilePaymentSubtitle = cardMobilePaymentSubtitle;
        this.cardMobilePaymentSwitch = cardMobilePaymentSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionMobilePaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionMobilePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the new root rather than parent,
        // and parent only supplies layout params; when attachToParent is true, parent must not be
        // null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.card_menu_mobile_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionMobilePaymentBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so when a lookup breaks out, id holds the first
        // missing view and the later ones are not searched. Example: if the title is absent, id
        // ends as cardMobilePaymentTitle and the subtitle and switch are never looked up.
        missingId: {
            id = R.id.cardMobilePaymentLogo;
            ImageView cardMobilePaymentLogo = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentLogo == null) {
                break missingId;
            }
            id = R.id.cardMobilePaymentTitle;
            TextView cardMobilePaymentTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentTitle == null) {
                break missingId;
            }
            id = R.id.cardMobilePaymentSubtitle;
            TextView cardMobilePaymentSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentSubtitle == null) {
                break missingId;
            }
            id = R.id.cardMobilePaymentSwitch;
            SafeSwitch cardMobilePaymentSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cardMobilePaymentSwitch == null) {
                break missingId;
            }
            // The cast throws a ClassCastException if the given root is not a LinearLayout, for
            // example a view inflated from another layout.
            return new ActionMobilePaymentBinding((LinearLayout) rootView, cardMobilePaymentLogo, cardMobilePaymentTitle, cardMobilePaymentSubtitle, cardMobilePaymentSwitch);
        }
        // getResourceName turns the failing id into its full package:type/entry name, so the
        // message names the exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
