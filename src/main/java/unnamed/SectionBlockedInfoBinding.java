/*
 * Binds the views of the card_menu_section_blocked layout to typed fields. inflate builds the
 * layout and hands its root to bind, which looks up each required child by id in a fixed order and
 * builds the binding only when every one is found. The first lookup that returns null breaks out
 * of the labelled block while id still holds that view's id, so the thrown NullPointerException
 * names the missing view. The root must be a LinearLayout, because bind casts it.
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
import fr.lantabex.pulsar.ui.widget.InfoBox;

/** View binding of card_menu_section_blocked.xml: the section of an opposed card. */
public final class SectionBlockedInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cardBlockedSubMessage;
    @NonNull
    public final TextView cardBlockedMessage;
    @NonNull
    public final Button cardBlockedOrderCard;
    @NonNull
    public final Button cardBlockedShowOrderedCard;
    @NonNull
    public final TextView cardBlockedOrderWithAdvisorMessage;
    @NonNull
    public final Button cardBlockedCallAdvisor;
    @NonNull
    public final InfoBox cardFraudDeclarationBox;

    private SectionBlockedInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView cardBlockedSubMessage, @NonNull TextView cardBlockedMessage, @NonNull Button cardBlockedOrderCard, @NonNull Button cardBlockedShowOrderedCard, @NonNull TextView cardBlockedOrderWithAdvisorMessage, @NonNull Button cardBlockedCallAdvisor, @NonNull InfoBox cardFraudDeclarationBox) {
        this.rootView = rootView;
        this.cardBlockedSubMessage = cardBlockedSubMessage;
        this.cardBlockedMessage = cardBlockedMessage;
        this.cardBlockedOrderCard = cardBlockedOrderCard;
        this.cardBlockedShowOrderedCard = cardBlockedShowOrderedCard;
        this.cardBlockedOrderWithAdvisorMessage = cardBlockedOrderWithAdvisorMessage;
        this.cardBlockedCallAdvisor = cardBlockedCallAdvisor;
        this.cardFraudDeclarationBox = cardFraudDeclarationBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    @NonNull
    public static SectionBlockedInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionBlockedInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it, and false keeps
        // the returned view as the layout's root rather than the parent. The root is then added by
        // hand, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.card_menu_section_blocked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionBlockedInfoBinding bind(@NonNull View rootView) {
        // Declared outside the block so its value survives the break and tells which lookup
        // failed.
        int id;
        missingId: {
            id = R.id.cardBlockedSubMessage;
            // The lookup covers rootView's descendants, and a view absent from the inflated layout
            // gives null.
            TextView cardBlockedSubMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardBlockedSubMessage == null) {
                break missingId;
            }
            id = R.id.cardBlockedMessage;
            TextView cardBlockedMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardBlockedMessage == null) {
                break missingId;
            }
            id = R.id.cardBlockedOrderCard;
            Button cardBlockedOrderCard = ViewBindings.findChildViewById(rootView, id);
            if (cardBlockedOrderCard == null) {
                break missingId;
            }
            id = R.id.cardBlockedShowOrderedCard;
            Button cardBlockedShowOrderedCard = ViewBindings.findChildViewById(rootView, id);
            if (cardBlockedShowOrderedCard == null) {
                break missingId;
            }
            id = R.id.cardBlockedOrderWithAdvisorMessage;
            TextView cardBlockedOrderWithAdvisorMessage = ViewBindings.findChildViewById(rootView, id);
            if (cardBlockedOrderWithAdvisorMessage == null) {
                break missingId;
            }
            id = R.id.cardBlockedCallAdvisor;
            Button cardBlockedCallAdvisor = ViewBindings.findChildViewById(rootView, id);
            if (cardBlockedCallAdvisor == null) {
                break missingId;
            }
            id = R.id.cardFraudDeclarationBox;
            InfoBox cardFraudDeclarationBox = ViewBindings.findChildViewById(rootView, id);
            if (cardFraudDeclarationBox == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new SectionBlockedInfoBinding((LinearLayout) rootView, cardBlockedSubMessage, cardBlockedMessage, cardBlockedOrderCard, cardBlockedShowOrderedCard, cardBlockedOrderWithAdvisorMessage, cardBlockedCallAdvisor, cardFraudDeclarationBox);
        }
        // getResourceName gives the full package:type/entry name. For example, if the third lookup
        // fails, the message ends in id/cardBlockedOrderCard.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
