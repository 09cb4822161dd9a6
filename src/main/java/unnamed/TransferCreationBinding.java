/*
 * Binds the views of the transfer_creation layout: inflate builds the view tree and hands its root
 * to bind, which looks up four required children by id and keeps them, with the root, in final
 * fields. The child found at layoutTransferSpecificationsDetail is wrapped in its own binding
 * rather than stored as a plain view. A missing child stops bind with a NullPointerException
 * naming the first absent id, so a binding instance always holds every view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView;
import fr.lantabex.pulsar.transfer.ui.widget.TransferToasterView;

/** View binding of layout transfer_creation (as the view-binding generator writes it). */
public final class TransferCreationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ScrollView transferContentReady;

    /**
     * Binding of the included layout, built from the view found at this id; its own bind runs its
     * own required-view checks.
     */
    @NonNull
    public final TransferSpecificationsDetailBinding layoutTransferSpecificationsDetail;

    @NonNull
    public final TransferLoaderView transferLoader;

    @NonNull
    public final TransferToasterView transferToasterLoader;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private TransferCreationBinding(@NonNull FrameLayout rootView, @NonNull ScrollView transferContentReady, @NonNull TransferSpecificationsDetailBinding layoutTransferSpecificationsDetail, @NonNull TransferLoaderView transferLoader, @NonNull TransferToasterView transferToasterLoader) {
        this.rootView = rootView;
        this.transferContentReady = transferContentReady;
        this.layoutTransferSpecificationsDetail = layoutTransferSpecificationsDetail;
        this.transferLoader = transferLoader;
        this.transferToasterLoader = transferToasterLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferCreationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransferCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params, then attaches by
        // hand; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.transfer_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferCreationBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it still names the view that was not found.
        int id;
        missingId: {
            id = R.id.transferContentReady;
            ScrollView transferContentReady = ViewBindings.findChildViewById(rootView, id);
            if (transferContentReady == null) {
                break missingId;
            }
            id = R.id.layoutTransferSpecificationsDetail;
            View layoutTransferSpecificationsDetailView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTransferSpecificationsDetailView == null) {
                break missingId;
            }
            // Runs before the loader and toaster lookups, so if this nested layout lacks a view
            // its exception comes first.
            TransferSpecificationsDetailBinding layoutTransferSpecificationsDetail = TransferSpecificationsDetailBinding.bind(layoutTransferSpecificationsDetailView);
            id = R.id.transferLoader;
            TransferLoaderView transferLoader = ViewBindings.findChildViewById(rootView, id);
            if (transferLoader == null) {
                break missingId;
            }
            id = R.id.transferToasterLoader;
            TransferToasterView transferToasterLoader = ViewBindings.findChildViewById(rootView, id);
            if (transferToasterLoader == null) {
                break missingId;
            }
            // Throws ClassCastException when the layout root is not a FrameLayout.
            return new TransferCreationBinding((FrameLayout) rootView, transferContentReady, layoutTransferSpecificationsDetail, transferLoader, transferToasterLoader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
