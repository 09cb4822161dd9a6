/*
 * Wraps the coach_my_subscriptions layout so callers reach its period pager, subscriptions list,
 * empty-list text and loader as typed fields instead of looking each one up. Both inflate
 * overloads end in bind, which finds each child by id once. It either returns a binding whose
 * public view fields are all non-null or throws. The root view must be a LinearLayout, because
 * bind casts it without checking.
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

/** View binding of layout/coach_my_subscriptions.xml: the recurring payments of a period. */
public final class CoachMySubscriptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PeriodPagingView mySubscriptionsDatesPaging;

    @NonNull
    public final RecyclerView subscriptionsRecyclerView;

    @NonNull
    public final TextView noSubscriptions;

    @NonNull
    public final CoachLoaderView subscriptionsLoader;

    private CoachMySubscriptionsBinding(@NonNull LinearLayout rootView, @NonNull PeriodPagingView mySubscriptionsDatesPaging, @NonNull RecyclerView subscriptionsRecyclerView, @NonNull TextView noSubscriptions, @NonNull CoachLoaderView subscriptionsLoader) {
        this.rootView = rootView;
        this.mySubscriptionsDatesPaging = mySubscriptionsDatesPaging;
        this.subscriptionsRecyclerView = subscriptionsRecyclerView;
        this.noSubscriptions = noSubscriptions;
        this.subscriptionsLoader = subscriptionsLoader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static CoachMySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachMySubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding the root by hand still uses the parent to
        // build the root's layout params. It also keeps the inflated root itself for bind, since
        // inflate returns the parent instead when it attaches.
        View root = inflater.inflate(R.layout.coach_my_subscriptions, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachMySubscriptionsBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a failed lookup breaks out of
        // the block, the message names that view. Lookups run in field order, so only the first
        // missing view is reported.
        int id;
        missingId: {
            id = R.id.mySubscriptionsDatesPaging;
            PeriodPagingView mySubscriptionsDatesPaging = ViewBindings.findChildViewById(rootView, id);
            if (mySubscriptionsDatesPaging == null) {
                break missingId;
            }
            id = R.id.subscriptionsRecyclerView;
            RecyclerView subscriptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsRecyclerView == null) {
                break missingId;
            }
            id = R.id.noSubscriptions;
            TextView noSubscriptions = ViewBindings.findChildViewById(rootView, id);
            if (noSubscriptions == null) {
                break missingId;
            }
            id = R.id.subscriptionsLoader;
            CoachLoaderView subscriptionsLoader = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsLoader == null) {
                break missingId;
            }
            // This line runs only when all four lookups succeed. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new CoachMySubscriptionsBinding((LinearLayout) rootView, mySubscriptionsDatesPaging, subscriptionsRecyclerView, noSubscriptions, subscriptionsLoader);
        }
        // getResourceName gives the full resource name, such as package:id/noSubscriptions, which
        // is used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
