/*
 * Wraps the card menu's remote-payment row: a title text, a subtitle, a loading bar and a switch,
 * all inside a LinearLayout root. The inflate overloads inflate card_menu_remote_payment and hand
 * the root to bind. bind resolves the four children in order and throws on the first missing one.
 * The root is kept twice, as rootView for getRoot and as cardRemotePaymentButton, so a listener
 * set on either reaches the same view.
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
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;
import fr.lantabex.pulsar.ui.widget.SafeSwitch;

/** View binding of card_menu_remote_payment.xml: the remote-payment entry of the card menu. */
public final class ActionRemotePaymentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Set by the constructor from rootView, not looked up, so it is the whole row and the same
     * object getRoot returns.
     */
    @NonNull
    public final LinearLayout cardRemotePaymentButton;
    @NonNull
    public final TextView cardRemotePaymentText;
    @NonNull
    public final TextView cardRemotePaymentSubtitle;
    @NonNull
    public final ContentLoadingProgressBar cardRemotePaymentLoader;
    @NonNull
    public final SafeSwitch cardRemotePaymentSwitch;

    private ActionRemotePaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView cardRemotePaymentText, @NonNull TextView cardRemotePaymentSubtitle, @NonNull ContentLoadingProgressBar cardRemotePaymentLoader, @NonNull SafeSwitch cardRemotePaymentSwitch) {
        this.rootView = rootView;
        this.cardRemotePaymentButton = rootView;
        this.cardRemotePaymentText = cardRemotePaymentText;
        this.cardRemotePaymentSubtitle = cardRemotePaymentSubtitle;
        this.cardRemotePaymentLoader = cardRemotePaymentLoader;
        this.cardRemotePaymentSwitch = cardRemotePaymentSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionRemotePaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionRemotePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated row and not the parent; the
        // caller's attachToParent choice is applied by addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.card_menu_remote_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionRemotePaymentBinding bind(@NonNull View rootView) {
        int id;
        // Order of lookups: text, subtitle, loader, switch. Each step sets id first, so a break
        // leaves id on the first missing one; for example, a missing loader means the switch is
        // not searched and the message names cardRemotePaymentLoader.
        missingId: {
            id = R.id.cardRemotePaymentText;
            TextView cardRemotePaymentText = ViewBindings.findChildViewById(rootView, id);
            if (cardRemotePaymentText == null) {
                break missingId;
            }
            id = R.id.cardRemotePaymentSubtitle;
            TextView cardRemotePaymentSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (cardRemotePaymentSubtitle == null) {
                break missingId;
            }
            id = R.id.cardRemotePaymentLoader;
            ContentLoadingProgressBar cardRemotePaymentLoader = ViewBindings.findChildViewById(rootView, id);
            if (cardRemotePaymentLoader == null) {
                break missingId;
            }
            id = R.id.cardRemotePaymentSwitch;
            SafeSwitch cardRemotePaymentSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cardRemotePaymentSwitch == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws a ClassCastException.
            return new ActionRemotePaymentBinding((LinearLayout) rootView, cardRemotePaymentText, cardRemotePaymentSubtitle, cardRemotePaymentLoader, cardRemotePaymentSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
