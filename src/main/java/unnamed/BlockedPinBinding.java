/*
 * Inflates the blocked_pin layout and binds its six child views to public final fields. Both
 * inflate overloads end in bind, which looks each ID up in a fixed order and builds the binding
 * only when all six are found; otherwise it throws, naming the first missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.securpass.ui.widget.LoaderView;

/** View binding of layout blocked_pin (as the view-binding generator writes it). */
public final class BlockedPinBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final MaterialButton closeButton;

    @NonNull
    public final LoaderView loader;

    private BlockedPinBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull TextView titleView, @NonNull TextView descriptionView, @NonNull MaterialButton continueButton, @NonNull MaterialButton closeButton, @NonNull LoaderView loader) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.continueButton = continueButton;
        this.closeButton = closeButton;
        this.loader = loader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockedPinBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockedPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, so bind always receives that root. If attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.blocked_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockedPinBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when the block is left early it still holds the ID that was
        // not found.
        int id;
        // Any null lookup breaks out to the throw below; only a run where all six views are found
        // reaches the constructor.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.descriptionView;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.continueButton;
            MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.loader;
            LoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new BlockedPinBinding((FrameLayout) rootView, imageView, titleView, descriptionView, continueButton, closeButton, loader);
        }
        // For example, if descriptionView is absent, id is still R.id.descriptionView, and the
        // message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
