/*
 * Binds the views of the card_menu_section_shipping layout to typed fields, with the included
 * secret-code row wrapped in its own binding. inflate builds the layout and passes its root to
 * bind. bind finds each child by id in order and stops at the first null, which leaves id naming
 * the missing view for the exception message. Only when all six lookups succeed is the row bound
 * and the binding built.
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
import fr.lantabex.pulsar.ui.widget.Divider;
import fr.lantabex.pulsar.ui.widget.InfoBox;

/** View binding of card_menu_section_shipping.xml: the section of a new card on its way. */
public final class SectionShippingInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cardShippingSubMessage;
    @NonNull
    public final TextView cardShippingMessage;
    @NonNull
    public final Divider cardShowSecretCodeDividerTop;
    @NonNull
    public final Divider cardShowSecretCodeDividerBottom;
    @NonNull
    public final InfoBox cardSecretInfoBox;
    /**
     * A binding rather than a plain view, so callers reach the row's children through its own
     * fields.
     */
    @NonNull
    public final CardMenuSecretCodeRowBinding cardShowSecretCode;

    /**
     * Private, so bind is the only way in, and it runs only after every view is found.
     */
    private SectionShippingInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView cardShippingSubMessage, @NonNull TextView cardShippingMessage, @NonNull Divider cardShowSecretCodeDividerTop, @NonNull Divider cardShowSecretCodeDividerBottom, @NonNull InfoBox cardSecretInfoBox, @NonNull CardMenuSecretCodeRowBinding cardShowSecretCode) {
        this.rootView = rootView;
        this.cardShippingSubMessage = cardShippingSubMessage;
        this.cardShippingMessage = cardShippingMessage;
        this.cardShowSecretCodeDividerTop = cardShowSecretCodeDividerTop;
        this.cardShowSecretCodeDividerBottom = cardShowSecretCodeDividerBottom;
        this.cardSecretInfoBox = cardSecretInfoBox;
        this.cardShowSecretCode = cardShowSecretCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionShippingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionShippingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout's root while parent still supplies its
        // layout params. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.card_menu_section_shipping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionShippingInfoBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so that, after a break, it holds the id of the lookup
        // that failed.
        int id;
        missingId: {
            id = R.id.cardShippingSubMessage;
            TextView cardShippingSubMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardShippingSubMessage == null) {
                break missingId;
            }
            id = R.id.cardShippingMessage;
            TextView cardShippingMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardShippingMessage == null) {
                break missingId;
            }
            id = R.id.cardShowSecretCodeDividerTop;
            Divider cardShowSecretCodeDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (cardShowSecretCodeDividerTop == null) {
                break missingId;
            }
            id = R.id.cardShowSecretCodeDividerBottom;
            Divider cardShowSecretCodeDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (cardShowSecretCodeDividerBottom == null) {
                break missingId;
            }
            id = R.id.cardSecretInfoBox;
            InfoBox cardSecretInfoBox = ViewBindings.findChildViewById(rootView, id);
            if (cardSecretInfoBox == null) {
                break missingId;
            }
            id = R.id.cardShowSecretCode;
            // Looked up as a plain View by the include's id, because the row's type is given by
            // its own binding, not by a widget class.
            View cardShowSecretCodeView = ViewBindings.findChildViewById(rootView, id);
            if (cardShowSecretCodeView == null) {
                break missingId;
            }
            // Bound only after every other lookup has succeeded. Anything thrown by the row's own
            // bind is not caught here and passes to the caller.
            CardMenuSecretCodeRowBinding cardShowSecretCode = CardMenuSecretCodeRowBinding.bind(cardShowSecretCodeView);
            return new SectionShippingInfoBinding((LinearLayout) rootView, cardShippingSubMessage, cardShippingMessage, cardShowSecretCodeDividerTop, cardShowSecretCodeDividerBottom, cardSecretInfoBox, cardShowSecretCode);
        }
        // For example, if the fourth lookup fails, the message names
        // cardShowSecretCodeDividerBottom in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
