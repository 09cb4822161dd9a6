/*
 * Gives typed access to the views of the transaction alert form: the two text inputs, the income
 * choice, the types container, the save and delete buttons and two loader views. Both inflate
 * methods inflate the layout detached, attach it to the parent only on request, then call bind.
 * bind finds the eight children by id in declaration order and returns a binding only when all are
 * present. When several views are missing, only the earliest in that order is named in the thrown
 * exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/** View binding of layout/coach_transactions_settings.xml: the form of a transaction alert. */
public final class CoachTransactionsSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final RadioGroup incomeGroup;

    @NonNull
    public final LinearLayout typesGroup;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final MaterialButton deleteButton;

    /**
     * loader and statusView are both CoachLoaderView and both required; each is found under its
     * own id.
     */
    @NonNull
    public final CoachLoaderView loader;

    @NonNull
    public final CoachLoaderView statusView;

    /**
     * Reached only from bind, once every view has been found, so each field is non-null.
     */
    private CoachTransactionsSettingsBinding(@NonNull FrameLayout rootView, @NonNull EditText nameInput, @NonNull EditText amountInput, @NonNull RadioGroup incomeGroup, @NonNull LinearLayout typesGroup, @NonNull MaterialButton saveButton, @NonNull MaterialButton deleteButton, @NonNull CoachLoaderView loader, @NonNull CoachLoaderView statusView) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.amountInput = amountInput;
        this.incomeGroup = incomeGroup;
        this.typesGroup = typesGroup;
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
    public static CoachTransactionsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached and the root takes no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachTransactionsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the layout's own root is returned and handed to bind; the
        // parent, if given, only supplies layout parameters. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.coach_transactions_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachTransactionsSettingsBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so on a break it holds the id of the missing view.
        int id;
        missingId: {
            id = R.id.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.amountInput;
            EditText amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }
            id = R.id.incomeGroup;
            RadioGroup incomeGroup = ViewBindings.findChildViewById(rootView, id);
            if (incomeGroup == null) {
                break missingId;
            }
            id = R.id.typesGroup;
            LinearLayout typesGroup = ViewBindings.findChildViewById(rootView, id);
            if (typesGroup == null) {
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
            // The root view must be the layout's FrameLayout, or this cast throws.
            return new CoachTransactionsSettingsBinding((FrameLayout) rootView, nameInput, amountInput, incomeGroup, typesGroup, saveButton, deleteButton, loader, statusView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException whose message carries the resource name, such as
        // package:id/saveButton when the save button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
