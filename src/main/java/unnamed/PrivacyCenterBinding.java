/*
 * Binds the privacy centre layout to typed fields. inflate builds the view tree and hands it to
 * bind. bind looks up the privacy button and the categories list by id and throws at once if
 * either is absent. Callers then reach the two views through the public fields and the root
 * through getRoot. The layout's root must be a LinearLayout, because bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of privacy_center.xml, as the view-binding generator writes it. */
public final class PrivacyCenterBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.Button privacyButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView categoriesList;

    private PrivacyCenterBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button privacyButton, @NonNull androidx.recyclerview.widget.RecyclerView categoriesList) {
        this.rootView = rootView;
        this.privacyButton = privacyButton;
        this.categoriesList = categoriesList;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout gets no parent layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because the child is added by
        // addView below. With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(unnamed.R.layout.privacy_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyCenterBinding bind(@NonNull View rootView) {
        // Each required child is looked up under the root, and a null result means the layout has
        // no view with that id.
        android.widget.Button privacyButton = ViewBindings.findChildViewById(rootView, unnamed.R.id.privacy_button);
        if (privacyButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.privacy_button));
        }
        androidx.recyclerview.widget.RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, unnamed.R.id.privacy_categories_list);
        if (categoriesList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.privacy_categories_list));
        }
        return new PrivacyCenterBinding((android.widget.LinearLayout) rootView, privacyButton, categoriesList);
    }
}
