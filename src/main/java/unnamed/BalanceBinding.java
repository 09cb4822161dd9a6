/*
 * Binds layout/balance.xml to typed references. inflate builds the view tree and hands its root to
 * bind. bind looks up each required child by id: the period pager, the balance list, the
 * empty-state text and the loader. It returns a binding only when all four are found; otherwise it
 * throws and names the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/balance.xml: the income and expense totals of a period. */
public final class BalanceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PeriodPagingView paging;

    @NonNull
    public final RecyclerView balanceRecyclerView;

    @NonNull
    public final TextView noBalance;

    @NonNull
    public final CoachLoaderView loader;

    /**
     * The constructor is private, so instances come only from bind, after every child has been
     * found.
     */
    private BalanceBinding(@NonNull LinearLayout rootView, @NonNull PeriodPagingView paging, @NonNull RecyclerView balanceRecyclerView, @NonNull TextView noBalance, @NonNull CoachLoaderView loader) {
        this.rootView = rootView;
        this.paging = paging;
        this.balanceRecyclerView = balanceRecyclerView;
        this.noBalance = noBalance;
        this.loader = loader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BalanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params apply to the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root itself when asked. LayoutInflater
        // would otherwise return the parent, and bind must receive the inflated root.
        View root = inflater.inflate(R.layout.balance, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BalanceBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the first view that
        // was not found. The error message below reads it.
        missingId: {
            id = R.id.paging;
            PeriodPagingView paging = ViewBindings.findChildViewById(rootView, id);
            if (paging == null) {
                break missingId;
            }
            id = R.id.balanceRecyclerView;
            RecyclerView balanceRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (balanceRecyclerView == null) {
                break missingId;
            }
            id = R.id.noBalance;
            TextView noBalance = ViewBindings.findChildViewById(rootView, id);
            if (noBalance == null) {
                break missingId;
            }
            id = R.id.loader;
            CoachLoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new BalanceBinding((LinearLayout) rootView, paging, balanceRecyclerView, noBalance, loader);
        }
        // Turns the leftover id into its resource name, so the exception says which required view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
