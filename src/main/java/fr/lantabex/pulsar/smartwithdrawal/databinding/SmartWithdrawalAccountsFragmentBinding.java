/*
 * Holds the views of the account list screen as typed fields: a search field, a progress bar, an
 * error text and a RecyclerView under a LinearLayout root. Both inflate overloads build the view
 * tree and pass it to bind, which AccountSelectionFragment also uses directly through viewBinding.
 * bind finds the four views in a fixed order and either returns a binding holding all of them or
 * throws, so no field is null once a binding exists.
 */
package fr.lantabex.pulsar.smartwithdrawal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of smart_withdrawal_accounts_fragment.xml, as the view-binding generator writes it. */
public final class SmartWithdrawalAccountsFragmentBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to it; getRoot is its only way out.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * AccountSelectionFragment hands each text change here to its presenter and filters the list
     * by this field's text.
     */
    @NonNull
    public final android.widget.EditText smartWithdrawalSearch;

    /**
     * AccountSelectionFragment shows this only while the load state is Loading.
     */
    @NonNull
    public final android.widget.ProgressBar smartWithdrawalAccountsLoader;

    /**
     * Shown by AccountSelectionFragment only for the Error load state.
     */
    @NonNull
    public final android.widget.TextView smartWithdrawalAccountsError;

    /**
     * Gets a LinearLayoutManager and the TextRowAdapter in AccountSelectionFragment.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView smartWithdrawalAccounts;

    private SmartWithdrawalAccountsFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText smartWithdrawalSearch, @NonNull android.widget.ProgressBar smartWithdrawalAccountsLoader, @NonNull android.widget.TextView smartWithdrawalAccountsError, @NonNull androidx.recyclerview.widget.RecyclerView smartWithdrawalAccounts) {
        this.rootView = rootView;
        this.smartWithdrawalSearch = smartWithdrawalSearch;
        this.smartWithdrawalAccountsLoader = smartWithdrawalAccountsLoader;
        this.smartWithdrawalAccountsError = smartWithdrawalAccountsError;
        this.smartWithdrawalAccounts = smartWithdrawalAccounts;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartWithdrawalAccountsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartWithdrawalAccountsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets that container's layout parameters; attaching
        // is left to the next step.
        View root = inflater.inflate(unnamed.R.layout.smart_withdrawal_accounts_fragment, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartWithdrawalAccountsFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of this block with id still holding the view that was not
        // found.
        missingId: {
            id = unnamed.R.id.smart_withdrawal_search;
            // findChildViewById searches below rootView, not rootView itself.
            android.widget.EditText smartWithdrawalSearch = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalSearch == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_accounts_loader;
            android.widget.ProgressBar smartWithdrawalAccountsLoader = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalAccountsLoader == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_accounts_error;
            android.widget.TextView smartWithdrawalAccountsError = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalAccountsError == null) {
                break missingId;
            }

            id = unnamed.R.id.smart_withdrawal_accounts;
            androidx.recyclerview.widget.RecyclerView smartWithdrawalAccounts = ViewBindings.findChildViewById(rootView, id);
            if (smartWithdrawalAccounts == null) {
                break missingId;
            }

            return new SmartWithdrawalAccountsFragmentBinding((android.widget.LinearLayout) rootView, smartWithdrawalSearch, smartWithdrawalAccountsLoader, smartWithdrawalAccountsError, smartWithdrawalAccounts);
        }
        // If only the loader is missing, id is R.id.smart_withdrawal_accounts_loader and the
        // message ends with its full name, "<package>:id/smart_withdrawal_accounts_loader".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
