/*
 * Binds the card_feature_not_allowed layout to typed fields. The inflate methods inflate the
 * layout, add it to the parent when asked, and hand the root to bind. bind finds the toolbar, the
 * feature loader and the primary action by id, in that order, and builds the binding, or throws
 * when one of them is absent. getRoot gives back the root that bind received.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

/** View binding of card_feature_not_allowed.xml: the "feature not allowed" screen of a card function. */
public final class CardFeatureNotAllowedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ContentLoadingProgressBar featureLoader;
    @NonNull
    public final Button primaryAction;

    private CardFeatureNotAllowedBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ContentLoadingProgressBar featureLoader, @NonNull Button primaryAction) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.featureLoader = featureLoader;
        this.primaryAction = primaryAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardFeatureNotAllowedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller gets a detached root and must add it to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardFeatureNotAllowedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root, not the parent, so bind gets
        // the view it expects. The add is done by hand just below, and it needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.card_feature_not_allowed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFeatureNotAllowedBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break, id still holds the first
        // view that was not found. A layout without the toolbar fails on R.id.toolbar, even if
        // other views are missing too.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.featureLoader;
            ContentLoadingProgressBar featureLoader = ViewBindings.findChildViewById(rootView, id);
            if (featureLoader == null) {
                break missingId;
            }
            id = R.id.primaryAction;
            Button primaryAction = ViewBindings.findChildViewById(rootView, id);
            if (primaryAction == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout whose root is another kind of view
            // throws ClassCastException here.
            return new CardFeatureNotAllowedBinding((LinearLayout) rootView, toolbar, featureLoader, primaryAction);
        }
        // getResourceName turns the stored id into its package:type/entry name, which makes the
        // error name the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
