/*
 * Binds the three buttons of the new_payee_sheet layout, whose root is a LinearLayout, to typed
 * fields. inflate builds the layout, attaching it to the parent only when asked, and hands the
 * root to bind. bind looks up each button by id and builds the binding; a missing button raises a
 * NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/** View binding of layout new_payee_sheet (as the view-binding generator writes it). */
public final class NewPayeeSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonNewPayeeManual;

    @NonNull
    public final MaterialButton buttonNewPayeeScan;

    @NonNull
    public final MaterialButton buttonNewPayeeFile;

    private NewPayeeSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonNewPayeeManual, @NonNull MaterialButton buttonNewPayeeScan, @NonNull MaterialButton buttonNewPayeeFile) {
        this.rootView = rootView;
        this.buttonNewPayeeManual = buttonNewPayeeManual;
        this.buttonNewPayeeScan = buttonNewPayeeScan;
        this.buttonNewPayeeFile = buttonNewPayeeFile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewPayeeSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewPayeeSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the root itself, so bind gets the
        // layout root and not the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.new_payee_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewPayeeSheetBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.buttonNewPayeeManual;
            MaterialButton buttonNewPayeeManual = ViewBindings.findChildViewById(rootView, id);
            if (buttonNewPayeeManual == null) {
                break missingId;
            }
            id = R.id.buttonNewPayeeScan;
            MaterialButton buttonNewPayeeScan = ViewBindings.findChildViewById(rootView, id);
            if (buttonNewPayeeScan == null) {
                break missingId;
            }
            id = R.id.buttonNewPayeeFile;
            MaterialButton buttonNewPayeeFile = ViewBindings.findChildViewById(rootView, id);
            if (buttonNewPayeeFile == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new NewPayeeSheetBinding((LinearLayout) rootView, buttonNewPayeeManual, buttonNewPayeeScan, buttonNewPayeeFile);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
