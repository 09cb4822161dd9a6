/*
 * Binds the wise_currency_list layout by wrapping its FrameLayout root, the currency RecyclerView
 * and the empty-state message view. Both inflate overloads end in bind, which looks up each child
 * by id and builds the binding only when both are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.transfer.ui.widget.NoContentMessageView;

/** View binding of layout wise_currency_list (as the view-binding generator writes it). */
public final class WiseCurrencyListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView currentListRecyclerView;

    @NonNull
    public final NoContentMessageView currencyListNoContentMessage;

    /**
     * Only bind calls this, and only after both lookups succeed, so neither public field is ever
     * null.
     */
    private WiseCurrencyListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView currentListRecyclerView, @NonNull NoContentMessageView currencyListNoContentMessage) {
        this.rootView = rootView;
        this.currentListRecyclerView = currentListRecyclerView;
        this.currencyListNoContentMessage = currencyListNoContentMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WiseCurrencyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WiseCurrencyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses parent for the layout params but returns the
        // layout root; passing true here would return parent instead.
        View root = inflater.inflate(R.layout.wise_currency_list, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WiseCurrencyListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id it was looking
        // for.
        missingId: {
            id = R.id.currentListRecyclerView;
            RecyclerView currentListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (currentListRecyclerView == null) {
                break missingId;
            }
            id = R.id.currencyListNoContentMessage;
            NoContentMessageView currencyListNoContentMessage = ViewBindings.findChildViewById(rootView, id);
            if (currencyListNoContentMessage == null) {
                break missingId;
            }
            // The cast assumes the layout root is a FrameLayout; any other root type throws
            // ClassCastException.
            return new WiseCurrencyListBinding((FrameLayout) rootView, currentListRecyclerView, currencyListNoContentMessage);
        }
        // The error names the first missing child by its resource name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
