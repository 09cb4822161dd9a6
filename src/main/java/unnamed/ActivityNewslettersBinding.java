/*
 * Wraps the newsletters screen, giving typed access to its list, a state layout and a snackbar
 * view under a LinearLayout root. The inflate overloads inflate activity_newsletters and pass the
 * root to bind. bind resolves the three children one after another and throws at once when one is
 * missing. Field names differ from the ids: recyclerView is newsletters_list, loader is
 * newsletters_loader and snackbar is newsletters_snackbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of activity_newsletters.xml, as the view-binding generator writes it. */
public final class ActivityNewslettersBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Bound to the view with id newsletters_list; the id, not the field name, is what the layout
     * must declare.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.StateLayout loader;

    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.SnackbarView snackbar;

    private ActivityNewslettersBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull fr.lantabex.pulsar.ui.widget.state.StateLayout loader, @NonNull fr.lantabex.pulsar.ui.widget.state.SnackbarView snackbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.loader = loader;
        this.snackbar = snackbar;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewslettersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewslettersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated LinearLayout; attaching is left
        // to addView, which needs a non-null parent.
        View root = inflater.inflate(unnamed.R.layout.activity_newsletters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewslettersBinding bind(@NonNull View rootView) {
        // Each lookup throws as soon as its view is absent, so the exception reports the first
        // missing id in the order list, loader, snackbar.
        androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, unnamed.R.id.newsletters_list);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.newsletters_list));
        }
        fr.lantabex.pulsar.ui.widget.state.StateLayout loader = ViewBindings.findChildViewById(rootView, unnamed.R.id.newsletters_loader);
        if (loader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.newsletters_loader));
        }
        fr.lantabex.pulsar.ui.widget.state.SnackbarView snackbar = ViewBindings.findChildViewById(rootView, unnamed.R.id.newsletters_snackbar);
        if (snackbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.newsletters_snackbar));
        }
        // Reached only when all three views were found; the root must be a LinearLayout, or the
        // cast throws a ClassCastException.
        return new ActivityNewslettersBinding((android.widget.LinearLayout) rootView, recyclerView, loader, snackbar);
    }
}
