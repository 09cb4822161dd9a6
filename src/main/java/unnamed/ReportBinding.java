/*
 * View binding for TransferLayouts.report. inflate inflates the layout and passes the root to
 * bind, which fetches eight required child views by id and throws when any is missing. Six views
 * are kept as public fields; the app bar, card and toolbar are only checked for presence.
 * coordinatorLayout is never looked up: it is the root view itself, so it and getRoot return the
 * same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import fr.lantabex.pulsar.transfer.ui.widget.TransferInfoBox;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

public final class ReportBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot.
     */
    private final CoordinatorLayout rootLayout;

    public final TransferInfoBox infoBox;

    public final MaterialButton submitButton;

    /**
     * Same object as rootLayout, exposed under a public name.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final RecyclerView recyclerView;

    public final LinearLayout summaryLayout;

    public final ContentLoadingProgressBar progressBar;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ReportBinding(CoordinatorLayout rootLayout,
            TransferInfoBox infoBox,
            AppBarLayout appBar,
            MaterialButton submitButton,
            CoordinatorLayout coordinatorLayout,
            CardView card,
            RecyclerView recyclerView,
            MaterialToolbar toolbar,
            LinearLayout summaryLayout,
            ContentLoadingProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.infoBox = infoBox;
        this.submitButton = submitButton;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.summaryLayout = summaryLayout;
        this.progressBar = progressBar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and does not attach.
     */
    public static ReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, so bind always receives the layout root
        // rather than the parent.
        View root = inflater.inflate(TransferLayouts.report, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so on a break it names the first view that was not
        // found.
        missingId: {
            id = TransferIds.infoBox;
            TransferInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
            if (infoBox == null) {
                break missingId;
            }

            id = TransferIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = TransferIds.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // No lookup or null check here; the root itself serves as the coordinator. Because
            // this cast runs before the card lookup, a root of another type throws
            // ClassCastException even if later views are also missing.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = TransferIds.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = TransferIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = TransferIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = TransferIds.summaryLayout;
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = TransferIds.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast again here; it is already known to be a CoordinatorLayout from the
            // earlier cast.
            return new ReportBinding((CoordinatorLayout) rootView, infoBox, appBar, submitButton,
                    coordinatorLayout, card, recyclerView, toolbar, summaryLayout, progressBar);
        }
        // Reports the missing view by its full resource name, for example package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
