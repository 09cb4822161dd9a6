/*
 * Typed view holder for a list screen whose root is a ConstraintLayout. inflate builds the layout
 * and hands its root to bind. bind looks up four required child views in a fixed order and either
 * returns the binding or throws, naming the first missing id. Only the progress bar and the
 * recycler view are kept as fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The app bar and the toolbar must be found by bind and are passed in, but they are not
     * stored.
     */
    private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ContentLoadingProgressBar progressBar, @NonNull AppBarLayout barLayout, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root afterwards matters: the inflater
        // then returns the inflated root rather than the parent, so bind always receives the
        // layout's own root.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception reports the first view that was not
        // found.
        int id;
        id = WidgetIds.progressBar;
        ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = WidgetIds.appBar;
            AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
            if (barLayout != null) {
                id = WidgetIds.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = WidgetIds.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        return new ListScreenBinding((ConstraintLayout) rootView, progressBar, barLayout, recyclerView, toolbar);
                    }
                }
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
