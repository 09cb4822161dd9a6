/*
 * Gives typed access to the views of the card_fraud_declaration_fragment layout: its text and its
 * two buttons. The inflate methods and bind follow the same path as the other bindings. The layout
 * is inflated and added to a parent only on request, then bind finds the three views by id and
 * fails fast when one is missing. The root passed to bind must be a LinearLayout, because bind
 * casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of card_fraud_declaration_fragment.xml: the fraud declaration. */
public final class CardFraudDeclarationFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cardFraudDeclarationText;
    @NonNull
    public final Button cardDeclarationButton;
    @NonNull
    public final Button cardOpenOnlineSpaceButton;

    private CardFraudDeclarationFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView cardFraudDeclarationText, @NonNull Button cardDeclarationButton, @NonNull Button cardOpenOnlineSpaceButton) {
        this.rootView = rootView;
        this.cardFraudDeclarationText = cardFraudDeclarationText;
        this.cardDeclarationButton = cardDeclarationButton;
        this.cardOpenOnlineSpaceButton = cardOpenOnlineSpaceButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardFraudDeclarationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent with attach false. The root that comes back has no
        // layout parameters from a parent and sits in no hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardFraudDeclarationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false, so the returned view is the layout's root.
        // Adding it afterwards keeps bind working on that root rather than on the parent.
        View root = inflater.inflate(R.layout.card_fraud_declaration_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFraudDeclarationFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup leave through a single break, with id naming
        // the view that was not found. Lookups run as text, then declaration button, then
        // online-space button, and the first missing one is reported.
        missingId: {
            id = R.id.cardFraudDeclarationText;
            TextView cardFraudDeclarationText = ViewBindings.findChildViewById(rootView, id);
            if (cardFraudDeclarationText == null) {
                break missingId;
            }
            id = R.id.cardDeclarationButton;
            Button cardDeclarationButton = ViewBindings.findChildViewById(rootView, id);
            if (cardDeclarationButton == null) {
                break missingId;
            }
            id = R.id.cardOpenOnlineSpaceButton;
            Button cardOpenOnlineSpaceButton = ViewBindings.findChildViewById(rootView, id);
            if (cardOpenOnlineSpaceButton == null) {
                break missingId;
            }
            // The binding is built only when all three views were found. The cast needs the
            // layout's root to be a LinearLayout.
            return new CardFraudDeclarationFragmentBinding((LinearLayout) rootView, cardFraudDeclarationText, cardDeclarationButton, cardOpenOnlineSpaceButton);
        }
        // The missing id is turned into its resource name, so the thrown message names the view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
