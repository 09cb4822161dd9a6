/*
 * Finds the two children of the user_profile layout once and keeps them as fields, so callers
 * reach the list and the loader without further lookups. Both inflate overloads end in bind, which
 * also serves a view inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of user_profile.xml, as the view-binding generator writes it. */
public final class UserProfileBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.StateLayout loader;

    private UserProfileBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull fr.lantabex.pulsar.ui.widget.state.StateLayout loader) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.loader = loader;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(unnamed.R.layout.user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileBinding bind(@NonNull View rootView) {
        androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, unnamed.R.id.user_profile_list);
        // A missing child fails here, at bind time, with its resource name in the message rather
        // than later at first use.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.user_profile_list));
        }
        fr.lantabex.pulsar.ui.widget.state.StateLayout loader = ViewBindings.findChildViewById(rootView, unnamed.R.id.user_profile_loader);
        if (loader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.user_profile_loader));
        }
        // The root must be the layout's LinearLayout; any other view type fails this cast with
        // ClassCastException.
        return new UserProfileBinding((android.widget.LinearLayout) rootView, recyclerView, loader);
    }
}
