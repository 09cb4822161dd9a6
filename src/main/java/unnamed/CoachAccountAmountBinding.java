/*
 * Binds the views of the balance-alert form layout to typed fields, so a screen can read the alert
 * type and amount and drive the account, save and delete buttons and the two loader views. inflate
 * builds the layout and may add it to a parent, then passes the root to bind. bind looks up each
 * required child by id in a fixed order. The first one missing stops the lookup and raises an
 * error naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/** View binding of layout/coach_account_amount.xml: the form of a balance alert. */
public final class CoachAccountAmountBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RadioGroup typeGroup;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final MaterialButton accountsButton;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final CoachLoaderView loader;

    /**
     * Same view class as loader, but a separate view found under its own id.
     */
    @NonNull
    public final CoachLoaderView statusView;

    /**
     * Only bind calls this, and only after every child has been found, so no field is ever null.
     */
    private CoachAccountAmountBinding(@NonNull FrameLayout rootView, @NonNull RadioGroup typeGroup, @NonNull EditText amountInput, @NonNull MaterialButton accountsButton, @NonNull MaterialButton saveButton, @NonNull MaterialButton deleteButton, @NonNull CoachLoaderView loader, @NonNull CoachLoaderView statusView) {
        this.rootView = rootView;
        this.typeGroup = typeGroup;
        this.amountInput = amountInput;
        this.accountsButton = accountsButton;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.loader = loader;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachAccountAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the layout's root element are not
        // applied by the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachAccountAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards. When
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.coach_account_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachAccountAmountBinding bind(@NonNull View rootView) {
        // Holds the id of the last lookup, so the error after the labelled block names the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.typeGroup;
            RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
            if (typeGroup == null) {
                // Leaving the labelled block skips the constructor and falls through to the
                // exception below.
                break missingId;
            }
            id = R.id.amountInput;
            EditText amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }
            id = R.id.accountsButton;
            MaterialButton accountsButton = ViewBindings.findChildViewById(rootView, id);
            if (accountsButton == null) {
                break missingId;
            }
            id = R.id.saveButton;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.loader;
            CoachLoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            id = R.id.statusView;
            CoachLoaderView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new CoachAccountAmountBinding((FrameLayout) rootView, typeGroup, amountInput, accountsButton, saveButton, deleteButton, loader, statusView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
