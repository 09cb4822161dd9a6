/*
 * Inflates or wraps the settings layout and looks up its list and two state layouts by id,
 * exposing them as public fields. Each inflate path ends in bind, which requires all three
 * children and a LinearLayout root, the view getRoot returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of settings.xml, as the view-binding generator writes it. */
public final class SettingsBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Found under R.id.settings_list; the field name differs from the id.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Bound from R.id.settings_loader; stateView below comes from R.id.settings_state, both of the
     * same StateLayout type.
     */
    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.StateLayout loader;

    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.StateLayout stateView;

    private SettingsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull fr.lantabex.pulsar.ui.widget.state.StateLayout loader, @NonNull fr.lantabex.pulsar.ui.widget.state.StateLayout stateView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.loader = loader;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params; attaching is done by addView below, and a null
        // parent with attachToParent true throws there.
        View root = inflater.inflate(unnamed.R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants; each missing view throws a
        // NullPointerException naming its resource, so a layout lacking any of the three ids
        // cannot be bound.
        androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, unnamed.R.id.settings_list);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.settings_list));
        }
        fr.lantabex.pulsar.ui.widget.state.StateLayout loader = ViewBindings.findChildViewById(rootView, unnamed.R.id.settings_loader);
        if (loader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.settings_loader));
        }
        fr.lantabex.pulsar.ui.widget.state.StateLayout stateView = ViewBindings.findChildViewById(rootView, unnamed.R.id.settings_state);
        if (stateView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.settings_state));
        }
        // The root is cast, so a view that is not a LinearLayout fails with ClassCastException.
        return new SettingsBinding((android.widget.LinearLayout) rootView, recyclerView, loader, stateView);
    }
}
