/*
 * Binds the views of the accounts choice layout to typed fields, so screen code can reach them
 * without looking them up. inflate builds the layout from its resource and passes the root view to
 * bind. bind looks up each required child in order, and binds the nested service unavailable
 * section through its own binding class. If any child is missing, bind stops and throws a
 * NullPointerException naming that view, so a binding only exists when every view is present. The
 * root must be a FrameLayout, because bind casts it to one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

/** View binding of layout/accounts_choice.xml: the accounts to choose. */
public final class AccountsChoiceBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot. bind casts the given view to FrameLayout, so a root
     * of any other type fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView accountsRecyclerView;

    @NonNull
    public final TextView saveChoiceButtonInformationEmptyList;

    @NonNull
    public final MaterialButton saveChoiceButton;

    @NonNull
    public final ContentLoadingProgressBar accountsLoader;

    @NonNull
    public final CoachLoaderView statusView;

    /**
     * Binding of the included service unavailable section, built from that section's root view.
     */
    @NonNull
    public final ServiceUnavailableBinding errorGenericServiceUnavailableLayout;

    private AccountsChoiceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView accountsRecyclerView, @NonNull TextView saveChoiceButtonInformationEmptyList, @NonNull MaterialButton saveChoiceButton, @NonNull ContentLoadingProgressBar accountsLoader, @NonNull CoachLoaderView statusView, @NonNull ServiceUnavailableBinding errorGenericServiceUnavailableLayout) {
        this.rootView = rootView;
        this.accountsRecyclerView = accountsRecyclerView;
        this.saveChoiceButtonInformationEmptyList = saveChoiceButtonInformationEmptyList;
        this.saveChoiceButton = saveChoiceButton;
        this.accountsLoader = accountsLoader;
        this.statusView = statusView;
        this.errorGenericServiceUnavailableLayout = errorGenericServiceUnavailableLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root view is inflated on its own, and the caller adds
        // it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountsChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, and attaching is done by hand below. When
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.accounts_choice, parent, false);
        if (attachToParent) {
            // addView adds the root as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountsChoiceBinding bind(@NonNull View rootView) {
        // id always holds the resource currently being looked up, so after a break it names the
        // first missing view.
        int id;
        // Any failed lookup breaks out of this labeled block to the error below. Reaching the
        // return means every lookup found its view.
        missingId: {
            id = R.id.accountsRecyclerView;
            RecyclerView accountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (accountsRecyclerView == null) {
                break missingId;
            }
            id = R.id.saveChoiceButtonInformationEmptyList;
            TextView saveChoiceButtonInformationEmptyList = ViewBindings.findChildViewById(rootView, id);
            if (saveChoiceButtonInformationEmptyList == null) {
                break missingId;
            }
            id = R.id.saveChoiceButton;
            MaterialButton saveChoiceButton = ViewBindings.findChildViewById(rootView, id);
            if (saveChoiceButton == null) {
                break missingId;
            }
            id = R.id.accountsLoader;
            ContentLoadingProgressBar accountsLoader = ViewBindings.findChildViewById(rootView, id);
            if (accountsLoader == null) {
                break missingId;
            }
            id = R.id.statusView;
            CoachLoaderView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            id = R.id.errorGenericServiceUnavailableLayout;
            View errorGenericServiceUnavailableLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (errorGenericServiceUnavailableLayoutView == null) {
                break missingId;
            }
            ServiceUnavailableBinding errorGenericServiceUnavailableLayout = ServiceUnavailableBinding.bind(errorGenericServiceUnavailableLayoutView);
            return new AccountsChoiceBinding((FrameLayout) rootView, accountsRecyclerView, saveChoiceButtonInformationEmptyList, saveChoiceButton, accountsLoader, statusView, errorGenericServiceUnavailableLayout);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // shows a readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
