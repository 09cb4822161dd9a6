/*
 * Holds six views of the payee_list layout under a FrameLayout root: two LinearLayout containers,
 * a NoContentMessageView, the transferPayeeList RecyclerView, a new-payee button and a
 * TransferLoaderView. inflate builds the layout and passes its root to bind. bind resolves each
 * view by id in order and throws on the first one that is absent, so a returned binding has every
 * field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.transfer.ui.widget.NoContentMessageView;
import fr.lantabex.pulsar.transfer.ui.widget.TransferLoaderView;

/** View binding of layout payee_list (as the view-binding generator writes it). */
public final class PayeeListBinding implements ViewBinding {
    /**
     * getRoot returns this view. The cast in bind requires the layout's root element to be a
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * transferContentReady and newPayeeContainer are looked up like any other view, so both need
     * their ids in the layout.
     */
    @NonNull
    public final LinearLayout transferContentReady;

    @NonNull
    public final NoContentMessageView payeeListNoContentMessage;

    @NonNull
    public final RecyclerView transferPayeeList;

    @NonNull
    public final LinearLayout newPayeeContainer;

    @NonNull
    public final MaterialButton newPayeeButton;

    @NonNull
    public final TransferLoaderView transferLoader;

    private PayeeListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout transferContentReady, @NonNull NoContentMessageView payeeListNoContentMessage, @NonNull RecyclerView transferPayeeList, @NonNull LinearLayout newPayeeContainer, @NonNull MaterialButton newPayeeButton, @NonNull TransferLoaderView transferLoader) {
        this.rootView = rootView;
        this.transferContentReady = transferContentReady;
        this.payeeListNoContentMessage = payeeListNoContentMessage;
        this.transferPayeeList = transferPayeeList;
        this.newPayeeContainer = newPayeeContainer;
        this.newPayeeButton = newPayeeButton;
        this.transferLoader = transferLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build layout params from, so the root's own
     * layout_ attributes are not applied.
     */
    @NonNull
    public static PayeeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayeeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root itself rather than parent,
        // which is what bind expects. addView then attaches the root when asked, so attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.payee_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayeeListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump past the constructor to the shared error
        // code with id still set to the missing view. For example, id is R.id.newPayeeButton when
        // only that button is absent.
        missingId: {
            id = R.id.transferContentReady;
            LinearLayout transferContentReady = ViewBindings.findChildViewById(rootView, id);
            if (transferContentReady == null) {
                break missingId;
            }
            id = R.id.payeeListNoContentMessage;
            NoContentMessageView payeeListNoContentMessage = ViewBindings.findChildViewById(rootView, id);
            if (payeeListNoContentMessage == null) {
                break missingId;
            }
            id = R.id.transferPayeeList;
            RecyclerView transferPayeeList = ViewBindings.findChildViewById(rootView, id);
            if (transferPayeeList == null) {
                break missingId;
            }
            id = R.id.newPayeeContainer;
            LinearLayout newPayeeContainer = ViewBindings.findChildViewById(rootView, id);
            if (newPayeeContainer == null) {
                break missingId;
            }
            id = R.id.newPayeeButton;
            MaterialButton newPayeeButton = ViewBindings.findChildViewById(rootView, id);
            if (newPayeeButton == null) {
                break missingId;
            }
            // This lookup is checked last, so the loader is reported only when the five views
            // before it were all found.
            id = R.id.transferLoader;
            TransferLoaderView transferLoader = ViewBindings.findChildViewById(rootView, id);
            if (transferLoader == null) {
                break missingId;
            }
            return new PayeeListBinding((FrameLayout) rootView, transferContentReady, payeeListNoContentMessage, transferPayeeList, newPayeeContainer, newPayeeButton, transferLoader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException that carries the full resource name, not the
        // result of a null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
