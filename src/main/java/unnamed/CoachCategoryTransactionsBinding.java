/*
 * Ties the views of the category transactions layout to typed fields. inflate builds the layout
 * and hands its root to bind, which finds the transactions list and the loader by id and throws as
 * soon as either is absent. The root is cast to FrameLayout, so the layout's top view must be one.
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

/** View binding of layout/coach_category_transactions.xml: the transactions of a category. */
public final class CoachCategoryTransactionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView transactionsList;

    @NonNull
    public final CoachLoaderView loader;

    private CoachCategoryTransactionsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView transactionsList, @NonNull CoachLoaderView loader) {
        this.rootView = rootView;
        this.transactionsList = transactionsList;
        this.loader = loader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachCategoryTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachCategoryTransactionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, even when attaching, so that it returns the layout's
        // own root rather than the parent; the root is then added by hand. With attachToParent
        // true and a null parent, addView throws.
        View root = inflater.inflate(R.layout.coach_category_transactions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachCategoryTransactionsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of the labelled block, and id still holds the id that was not
        // found; the message below names it by its resource name. The lookups run in order, so a
        // layout missing both views reports transactionsList.
        missingId: {
            id = R.id.transactionsList;
            RecyclerView transactionsList = ViewBindings.findChildViewById(rootView, id);
            if (transactionsList == null) {
                break missingId;
            }
            id = R.id.loader;
            CoachLoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            return new CoachCategoryTransactionsBinding((FrameLayout) rootView, transactionsList, loader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
