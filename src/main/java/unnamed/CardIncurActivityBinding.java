/*
 * Binds the views of a layout whose root is a ScrollView: a card visual, name, label, amount,
 * debit date and status, plus a LinearLayout container. inflate builds the tree from
 * R.layout.card_incur_activity and passes it to bind. bind resolves the seven children in a fixed
 * order and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first id not found. The fields are public and final, so callers
 * fill the views directly after binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/card_incur_activity.xml: a card's outstanding and transactions for a period. */
public final class CardIncurActivityBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView cardAmount;

    @NonNull
    public final TextView cardDebitDate;

    /**
     * Typed as LinearLayout, so callers can add child views to it. The layout must declare it with
     * that class or bind throws on the cast.
     */
    @NonNull
    public final LinearLayout cardIncurTransactions;

    @NonNull
    public final TextView cardIncurStatus;

    @NonNull
    public final TextView cardLabel;

    @NonNull
    public final TextView cardName;

    @NonNull
    public final ImageView cardVisual;

    private CardIncurActivityBinding(@NonNull ScrollView rootView, @NonNull TextView cardAmount, @NonNull TextView cardDebitDate,
            @NonNull LinearLayout cardIncurTransactions, @NonNull TextView cardIncurStatus, @NonNull TextView cardLabel,
            @NonNull TextView cardName, @NonNull ImageView cardVisual) {
        this.rootView = rootView;
        this.cardAmount = cardAmount;
        this.cardDebitDate = cardDebitDate;
        this.cardIncurTransactions = cardIncurTransactions;
        this.cardIncurStatus = cardIncurStatus;
        this.cardLabel = cardLabel;
        this.cardName = cardName;
        this.cardVisual = cardVisual;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardIncurActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardIncurActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. A parent only supplies layout
        // parameters, so the root returned is always the inflated ScrollView. It is attached by
        // hand below when asked.
        View root = inflater.inflate(R.layout.card_incur_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardIncurActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id set to the failing view's id. Later
        // lookups are then skipped. For example, a missing cardIncurStatus stops the walk before
        // cardLabel is looked up.
        missingId: {
            id = R.id.cardAmount;
            TextView cardAmount = ViewBindings.findChildViewById(rootView, id);
            if (cardAmount == null) {
                break missingId;
            }
            id = R.id.cardDebitDate;
            TextView cardDebitDate = ViewBindings.findChildViewById(rootView, id);
            if (cardDebitDate == null) {
                break missingId;
            }
            id = R.id.cardIncurTransactions;
            // Lookups only search below the root, and the result is cast to the declared type
            // unchecked. A view with this id of another class throws ClassCastException here.
            LinearLayout cardIncurTransactions = ViewBindings.findChildViewById(rootView, id);
            if (cardIncurTransactions == null) {
                break missingId;
            }
            id = R.id.cardIncurStatus;
            TextView cardIncurStatus = ViewBindings.findChildViewById(rootView, id);
            if (cardIncurStatus == null) {
                break missingId;
            }
            id = R.id.cardLabel;
            TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardLabel == null) {
                break missingId;
            }
            id = R.id.cardName;
            TextView cardName = ViewBindings.findChildViewById(rootView, id);
            if (cardName == null) {
                break missingId;
            }
            id = R.id.cardVisual;
            ImageView cardVisual = ViewBindings.findChildViewById(rootView, id);
            if (cardVisual == null) {
                break missingId;
            }
            // Reached only after all seven views were found. The cast throws ClassCastException
            // when the layout's root is not a ScrollView.
            return new CardIncurActivityBinding((ScrollView) rootView, cardAmount, cardDebitDate, cardIncurTransactions, cardIncurStatus,
                    cardLabel, cardName, cardVisual);
        }
        // The numeric id is turned into its package:type/name resource name, so the exception
        // message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
