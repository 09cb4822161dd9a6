/*
 * Binds the confirm_operation_outband layout to typed references for its toaster progress bar,
 * fragment container and loader. inflate builds the view tree and hands it to bind. bind looks
 * each child up by id and either returns a binding holding all three or throws naming the first id
 * it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.securpass.ui.widget.LoaderView;
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar;

/** View binding of layout confirm_operation_outband (as the view-binding generator writes it). */
public final class ConfirmOperationOutbandBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ToasterLoadingProgressBar toaster;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LoaderView loader;

    private ConfirmOperationOutbandBinding(@NonNull FrameLayout rootView, @NonNull ToasterLoadingProgressBar toaster, @NonNull FrameLayout fragmentContainer, @NonNull LoaderView loader) {
        this.rootView = rootView;
        this.toaster = toaster;
        this.fragmentContainer = fragmentContainer;
        this.loader = loader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmOperationOutbandBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout root's layout_ attributes have no container to resolve
        // against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmOperationOutbandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, so only the addView below attaches it; when
        // attachToParent is true, parent must not be null or that call fails.
        View root = inflater.inflate(R.layout.confirm_operation_outband, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmOperationOutbandBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so after any break it names the missing view,
        // and all three lookups share the one throw below.
        missingId: {
            id = R.id.toaster;
            ToasterLoadingProgressBar toaster = ViewBindings.findChildViewById(rootView, id);
            if (toaster == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.loader;
            LoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's root view must be one.
            return new ConfirmOperationOutbandBinding((FrameLayout) rootView, toaster, fragmentContainer, loader);
        }
        // getResourceName turns the numeric id into its full package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
