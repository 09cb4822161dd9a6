/*
 * Binds the views of a layout whose root is a LinearLayout: a status image, a title, a subtitle
 * and two buttons. Both inflate overloads build the view tree and hand it to bind. bind looks up
 * each child by id and either returns a binding holding all five or throws, naming the first id it
 * could not find. Callers read the public fields and attach getRoot() themselves.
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

/** View binding of card_generic_message_fragment.xml: a message of the card screens with two actions. */
public final class CardGenericMessageFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView cardStatusImage;
    @NonNull
    public final TextView cardStatusTitle;
    @NonNull
    public final TextView cardStatusSubtitle;
    @NonNull
    public final Button primaryAction;
    @NonNull
    public final Button secondaryAction;

    private CardGenericMessageFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardStatusImage, @NonNull TextView cardStatusTitle, @NonNull TextView cardStatusSubtitle, @NonNull Button primaryAction, @NonNull Button secondaryAction) {
        this.rootView = rootView;
        this.cardStatusImage = cardStatusImage;
        this.cardStatusTitle = cardStatusTitle;
        this.cardStatusSubtitle = cardStatusSubtitle;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardGenericMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardGenericMessageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. A given parent only supplies layout parameters,
        // and the returned view is the inflated root rather than the parent. When requested, the
        // root is added to the parent by hand below.
        View root = inflater.inflate(R.layout.card_generic_message_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardGenericMessageFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the id that failed. For example, if the title is absent, id is
        // R.id.cardStatusTitle when the block is left.
        missingId: {
            id = R.id.cardStatusImage;
            // The lookup searches the root's descendants, not the root itself. Its result is cast
            // to the declared type without a check, so a view of another class under this id
            // throws ClassCastException.
            ImageView cardStatusImage = ViewBindings.findChildViewById(rootView, id);
            if (cardStatusImage == null) {
                break missingId;
            }
            id = R.id.cardStatusTitle;
            TextView cardStatusTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardStatusTitle == null) {
                break missingId;
            }
            id = R.id.cardStatusSubtitle;
            TextView cardStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (cardStatusSubtitle == null) {
                break missingId;
            }
            id = R.id.primaryAction;
            Button primaryAction = ViewBindings.findChildViewById(rootView, id);
            if (primaryAction == null) {
                break missingId;
            }
            id = R.id.secondaryAction;
            Button secondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (secondaryAction == null) {
                break missingId;
            }
            // Reached only when all five lookups found a view. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new CardGenericMessageFragmentBinding((LinearLayout) rootView, cardStatusImage, cardStatusTitle, cardStatusSubtitle, primaryAction, secondaryAction);
        }
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
