/*
 * Wraps the inflated subscription detail layout and exposes its seven children as fields: a logo
 * ImageView, title and amount TextViews, a detail CoachLoaderView, a PeriodPagingView, the
 * transactions RecyclerView and a second CoachLoaderView, all under a LinearLayout root. The
 * inflate overloads inflate the layout and hand the root to bind, which resolves every child by
 * id. bind either returns a binding with every field set or throws NullPointerException naming the
 * first view it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/coach_subscription_detail.xml: a subscription and its transactions. */
public final class CoachSubscriptionDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView amount;

    @NonNull
    public final CoachLoaderView detailLoader;

    @NonNull
    public final PeriodPagingView paging;

    @NonNull
    public final RecyclerView transactionsList;

    @NonNull
    public final CoachLoaderView loader;

    /**
     * Private: the only caller is bind, after all seven lookups succeeded, which is what backs the
     * NonNull annotations on the fields.
     */
    private CoachSubscriptionDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo, @NonNull TextView title, @NonNull TextView amount, @NonNull CoachLoaderView detailLoader, @NonNull PeriodPagingView paging, @NonNull RecyclerView transactionsList, @NonNull CoachLoaderView loader) {
        this.rootView = rootView;
        this.logo = logo;
        this.title = title;
        this.amount = amount;
        this.detailLoader = detailLoader;
        this.paging = paging;
        this.transactionsList = transactionsList;
        this.loader = loader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller must add the returned root to a
        // view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent to the inflater but attaching later lets the root receive parent-specific
        // layout params while the binding still finds its children before the root is placed. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.coach_subscription_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachSubscriptionDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the id that failed. For
        // example, a layout lacking both paging and loader reports paging, since logo, title,
        // amount and detailLoader are checked first and the search stops at the first gap.
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }
            id = R.id.detailLoader;
            CoachLoaderView detailLoader = ViewBindings.findChildViewById(rootView, id);
            if (detailLoader == null) {
                break missingId;
            }
            id = R.id.paging;
            PeriodPagingView paging = ViewBindings.findChildViewById(rootView, id);
            if (paging == null) {
                break missingId;
            }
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
            // The root must be a LinearLayout; a layout with another root type passes all the
            // lookups above and then fails at this cast with a ClassCastException.
            return new CoachSubscriptionDetailBinding((LinearLayout) rootView, logo, title, amount, detailLoader, paging, transactionsList, loader);
        }
        // getResourceName turns the failed id into its full resource name, so the exception
        // message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
