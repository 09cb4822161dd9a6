/*
 * Holds the person-to-person transfer screen: a scroll view, the included transfer form and a
 * loader view, under a FrameLayout root. The included form is a view in this layout, and its own
 * views are reached through the nested TransferPaylibFormBinding. bind looks up the three ids in
 * order and returns an instance only if all are found and the nested form binds too.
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
import fr.lantabex.pulsar.transfer.ui.widget.TransferToasterView;

/** View binding of layout transfer_ptop_creation (as the view-binding generator writes it). */
public final class TransferPtoPCreationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ScrollView transferPtoPScrollView;

    /**
     * A nested binding rather than a view: the form's fields are reached as
     * layoutTransferPaylib.accountDebitListTransferButton and so on, and its root is the included
     * view.
     */
    @NonNull
    public final TransferPaylibFormBinding layoutTransferPaylib;

    @NonNull
    public final TransferToasterView transferToasterLoader;

    private TransferPtoPCreationBinding(@NonNull FrameLayout rootView, @NonNull ScrollView transferPtoPScrollView, @NonNull TransferPaylibFormBinding layoutTransferPaylib, @NonNull TransferToasterView transferToasterLoader) {
        this.rootView = rootView;
        this.transferPtoPScrollView = transferPtoPScrollView;
        this.layoutTransferPaylib = layoutTransferPaylib;
        this.transferToasterLoader = transferToasterLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferPtoPCreationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransferPtoPCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transfer_ptop_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferPtoPCreationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.transferPtoPScrollView;
            ScrollView transferPtoPScrollView = ViewBindings.findChildViewById(rootView, id);
            if (transferPtoPScrollView == null) {
                break missingId;
            }
            id = R.id.layoutTransferPaylib;
            // Found as a plain View because the nested binding does the typing; only its presence
            // is checked here.
            View layoutTransferPaylibView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTransferPaylibView == null) {
                break missingId;
            }
            // This call can itself throw a NullPointerException naming a view missing inside the
            // form. It runs before transferToasterLoader is looked up, so a fault in the form is
            // reported even when the loader is also absent.
            TransferPaylibFormBinding layoutTransferPaylib = TransferPaylibFormBinding.bind(layoutTransferPaylibView);
            id = R.id.transferToasterLoader;
            TransferToasterView transferToasterLoader = ViewBindings.findChildViewById(rootView, id);
            if (transferToasterLoader == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new TransferPtoPCreationBinding((FrameLayout) rootView, transferPtoPScrollView, layoutTransferPaylib, transferToasterLoader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
