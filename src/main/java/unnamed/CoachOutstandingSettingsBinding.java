/*
 * Wraps the inflated card outstanding alert form and exposes its children as fields: an amount
 * EditText, a frequency RadioGroup, a save MaterialButton and two CoachLoaderView views, all under
 * a FrameLayout root. The inflate overloads lead to bind, which checks the five children in
 * declared order and stops at the first absent one, throwing with its resource name. Only a fully
 * resolved binding is ever returned, so the fields can be used without null checks.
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

/** View binding of layout/coach_outstanding_settings.xml: the form of the card outstanding alert. */
public final class CoachOutstandingSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final RadioGroup frequencyGroup;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final CoachLoaderView loader;

    @NonNull
    public final CoachLoaderView statusView;

    /**
     * Reached only from bind once all five views were found; no other code can build a binding
     * with missing children.
     */
    private CoachOutstandingSettingsBinding(@NonNull FrameLayout rootView, @NonNull EditText amountInput, @NonNull RadioGroup frequencyGroup, @NonNull MaterialButton saveButton, @NonNull CoachLoaderView loader, @NonNull CoachLoaderView statusView) {
        this.rootView = rootView;
        this.amountInput = amountInput;
        this.frequencyGroup = frequencyGroup;
        this.saveButton = saveButton;
        this.loader = loader;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachOutstandingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated without a container, so layout_ attributes on its root element get
        // no parent to apply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachOutstandingSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but with attach set to false gives the root parent-specific
        // layout params. The view is then added by hand only when asked, which requires parent to
        // be non-null in that case.
        View root = inflater.inflate(R.layout.coach_outstanding_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachOutstandingSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The search order is amountInput, frequencyGroup, saveButton, loader, then statusView.
        // When several are absent, only the first in that order is reported, because id keeps the
        // value set just before the failed lookup.
        missingId: {
            id = R.id.amountInput;
            EditText amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }
            id = R.id.frequencyGroup;
            RadioGroup frequencyGroup = ViewBindings.findChildViewById(rootView, id);
            if (frequencyGroup == null) {
                break missingId;
            }
            id = R.id.saveButton;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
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
            // The root must be a FrameLayout for this cast. A layout whose root is another type
            // passes every lookup but fails here with a ClassCastException.
            return new CoachOutstandingSettingsBinding((FrameLayout) rootView, amountInput, frequencyGroup, saveButton, loader, statusView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
