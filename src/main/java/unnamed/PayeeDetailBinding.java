/*
 * Holds the views of the payee_detail layout: four TransferDetailRow rows, three MaterialButtons
 * and a TransferLoaderView, under a FrameLayout root. inflate creates the layout and passes its
 * root to bind. bind finds each child by id in a fixed order, then either builds the binding or
 * throws, naming the first id it could not find. The constructor is reached only from bind after
 * every lookup succeeds, so each field of a built binding holds a view.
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
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.transfer.ui.widget.TransferDetailRow;
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView;

/** View binding of layout payee_detail (as the view-binding generator writes it). */
public final class PayeeDetailBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout, so the layout's root element must be a FrameLayout or
     * bind fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TransferDetailRow transferPayeeName;

    @NonNull
    public final TransferDetailRow transferPayeeIban;

    @NonNull
    public final TransferDetailRow transferPayeeAccount;

    @NonNull
    public final TransferDetailRow transferPayeeTitular;

    /**
     * transferPayeeMakeTransferButton and transferPayeeMakeTransfer are two distinct required
     * views. bind fails if either id is absent from the layout.
     */
    @NonNull
    public final MaterialButton transferPayeeMakeTransferButton;

    @NonNull
    public final MaterialButton transferPayeeHistoryButton;

    @NonNull
    public final MaterialButton transferPayeeMakeTransfer;

    @NonNull
    public final TransferLoaderView transferHistoryCheckLoader;

    private PayeeDetailBinding(@NonNull FrameLayout rootView, @NonNull TransferDetailRow transferPayeeName, @NonNull TransferDetailRow transferPayeeIban, @NonNull TransferDetailRow transferPayeeAccount, @NonNull TransferDetailRow transferPayeeTitular, @NonNull MaterialButton transferPayeeMakeTransferButton, @NonNull MaterialButton transferPayeeHistoryButton, @NonNull MaterialButton transferPayeeMakeTransfer, @NonNull TransferLoaderView transferHistoryCheckLoader) {
        this.rootView = rootView;
        this.transferPayeeName = transferPayeeName;
        this.transferPayeeIban = transferPayeeIban;
        this.transferPayeeAccount = transferPayeeAccount;
        this.transferPayeeTitular = transferPayeeTitular;
        this.transferPayeeMakeTransferButton = transferPayeeMakeTransferButton;
        this.transferPayeeHistoryButton = transferPayeeHistoryButton;
        this.transferPayeeMakeTransfer = transferPayeeMakeTransfer;
        this.transferHistoryCheckLoader = transferHistoryCheckLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root takes no layout params from a container and is not
     * attached to anything.
     */
    @NonNull
    public static PayeeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayeeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root, which
        // bind needs to cast. Attaching, when asked, is done by addView below, and then parent
        // must not be null.
        View root = inflater.inflate(R.layout.payee_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayeeDetailBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.transferPayeeName;
            // findChildViewById searches only the children of rootView, so the root itself never
            // counts as a match for these ids.
            TransferDetailRow transferPayeeName = ViewBindings.findChildViewById(rootView, id);
            if (transferPayeeName == null) {
                break missingId;
            }
            id = R.id.transferPayeeIban;
            TransferDetailRow transferPayeeIban = ViewBindings.findChildViewById(rootView, id);
            if (transferPayeeIban == null) {
                break missingId;
            }
            id = R.id.transferPayeeAccount;
            TransferDetailRow transferPayeeAccount = ViewBindings.findChildViewById(rootView, id);
            if (transferPayeeAccount == null) {
                break missingId;
            }
            id = R.id.transferPayeeTitular;
            TransferDetailRow transferPayeeTitular = ViewBindings.findChildViewById(rootView, id);
            if (transferPayeeTitular == null) {
                break missingId;
            }
            id = R.id.transferPayeeMakeTransferButton;
            MaterialButton transferPayeeMakeTransferButton = ViewBindings.findChildViewById(rootView, id);
            if (transferPayeeMakeTransferButton == null) {
                break missingId;
            }
            id = R.id.transferPayeeHistoryButton;
            MaterialButton transferPayeeHistoryButton = ViewBindings.findChildViewById(rootView, id);
            if (transferPayeeHistoryButton == null) {
                break missingId;
            }
            id = R.id.transferPayeeMakeTransfer;
            MaterialButton transferPayeeMakeTransfer = ViewBindings.findChildViewById(rootView, id);
            if (transferPayeeMakeTransfer == null) {
                break missingId;
            }
            // This is the last lookup. If the loader is missing, the message names
            // transferHistoryCheckLoader even though the seven earlier views were found.
            id = R.id.transferHistoryCheckLoader;
            TransferLoaderView transferHistoryCheckLoader = ViewBindings.findChildViewById(rootView, id);
            if (transferHistoryCheckLoader == null) {
                break missingId;
            }
            return new PayeeDetailBinding((FrameLayout) rootView, transferPayeeName, transferPayeeIban, transferPayeeAccount, transferPayeeTitular, transferPayeeMakeTransferButton, transferPayeeHistoryButton, transferPayeeMakeTransfer, transferHistoryCheckLoader);
        }
        // Reached only through a break. The full resource name, for example one ending in
        // id/transferPayeeIban, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
