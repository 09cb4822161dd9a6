/*
 * Binds the mock_settings layout to final fields for a radio group, seven radio buttons, five
 * switches and two buttons. inflate creates the tree and passes its root to bind, which searches
 * fifteen children by id in a fixed order and throws as soon as one is absent, so a binding never
 * holds a null view. Callers use the fields directly and getRoot for the whole tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import fr.lantabex.pulsar.ui.widget.SafeSwitch;

/** View binding of layout mock_settings (as the view-binding generator writes it). */
public final class MockSettingsBinding implements ViewBinding {
    /**
     * Cast from bind's argument, so the layout's root must be a ScrollView; getRoot returns it
     * with that type.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Found by id anywhere under the root, like every field below; nothing here checks which radio
     * buttons sit inside this group.
     */
    @NonNull
    public final RadioGroup statusGroup;

    @NonNull
    public final RadioButton unknownRadio;

    @NonNull
    public final RadioButton notEnrolledRadio;

    @NonNull
    public final RadioButton enrolledLocallyRadio;

    @NonNull
    public final RadioButton enrolledOtherRadio;

    @NonNull
    public final RadioButton onValidationRadio;

    @NonNull
    public final RadioButton blockedRadio;

    @NonNull
    public final RadioButton temporaryLockedRadio;

    /**
     * The five switches are kept as plain SafeSwitch references; this class sets no state on them.
     */
    @NonNull
    public final SafeSwitch firstSwitch;

    @NonNull
    public final SafeSwitch secondSwitch;

    @NonNull
    public final SafeSwitch thirdSwitch;

    @NonNull
    public final SafeSwitch fourthSwitch;

    @NonNull
    public final SafeSwitch fifthSwitch;

    /**
     * firstButton and secondButton are the last two ids bind searches.
     */
    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    /**
     * Receives the root and the fifteen children in field order; only bind calls it, once every
     * lookup has succeeded.
     */
    private MockSettingsBinding(@NonNull ScrollView rootView, @NonNull RadioGroup statusGroup, @NonNull RadioButton unknownRadio, @NonNull RadioButton notEnrolledRadio, @NonNull RadioButton enrolledLocallyRadio, @NonNull RadioButton enrolledOtherRadio, @NonNull RadioButton onValidationRadio, @NonNull RadioButton blockedRadio, @NonNull RadioButton temporaryLockedRadio, @NonNull SafeSwitch firstSwitch, @NonNull SafeSwitch secondSwitch, @NonNull SafeSwitch thirdSwitch, @NonNull SafeSwitch fourthSwitch, @NonNull SafeSwitch fifthSwitch, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton) {
        this.rootView = rootView;
        this.statusGroup = statusGroup;
        this.unknownRadio = unknownRadio;
        this.notEnrolledRadio = notEnrolledRadio;
        this.enrolledLocallyRadio = enrolledLocallyRadio;
        this.enrolledOtherRadio = enrolledOtherRadio;
        this.onValidationRadio = onValidationRadio;
        this.blockedRadio = blockedRadio;
        this.temporaryLockedRadio = temporaryLockedRadio;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MockSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not handed to the inflater: the root is attached below with addView,
        // so bind always gets the layout root rather than the parent.
        View root = inflater.inflate(R.layout.mock_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MockSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order, and the first null breaks out of this block with id
        // still set to that view. Example: without fifthSwitch, the twelve views before it are
        // found, id is R.id.fifthSwitch at the break, and firstButton and secondButton are never
        // searched.
        missingId: {
            id = R.id.statusGroup;
            RadioGroup statusGroup = ViewBindings.findChildViewById(rootView, id);
            if (statusGroup == null) {
                break missingId;
            }

            id = R.id.unknownRadio;
            RadioButton unknownRadio = ViewBindings.findChildViewById(rootView, id);
            if (unknownRadio == null) {
                break missingId;
            }

            id = R.id.notEnrolledRadio;
            RadioButton notEnrolledRadio = ViewBindings.findChildViewById(rootView, id);
            if (notEnrolledRadio == null) {
                break missingId;
            }

            id = R.id.enrolledLocallyRadio;
            RadioButton enrolledLocallyRadio = ViewBindings.findChildViewById(rootView, id);
            if (enrolledLocallyRadio == null) {
                break missingId;
            }

            id = R.id.enrolledOtherRadio;
            RadioButton enrolledOtherRadio = ViewBindings.findChildViewById(rootView, id);
            if (enrolledOtherRadio == null) {
                break missingId;
            }

            id = R.id.onValidationRadio;
            RadioButton onValidationRadio = ViewBindings.findChildViewById(rootView, id);
            if (onValidationRadio == null) {
                break missingId;
            }

            id = R.id.blockedRadio;
            RadioButton blockedRadio = ViewBindings.findChildViewById(rootView, id);
            if (blockedRadio == null) {
                break missingId;
            }

            id = R.id.temporaryLockedRadio;
            RadioButton temporaryLockedRadio = ViewBindings.findChildViewById(rootView, id);
            if (temporaryLockedRadio == null) {
                break missingId;
            }

            id = R.id.firstSwitch;
            SafeSwitch firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }

            id = R.id.secondSwitch;
            SafeSwitch secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = R.id.thirdSwitch;
            SafeSwitch thirdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (thirdSwitch == null) {
                break missingId;
            }

            id = R.id.fourthSwitch;
            SafeSwitch fourthSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fourthSwitch == null) {
                break missingId;
            }

            id = R.id.fifthSwitch;
            SafeSwitch fifthSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fifthSwitch == null) {
                break missingId;
            }

            id = R.id.firstButton;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.secondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned a view; the cast fails with
            // ClassCastException if the root is not a ScrollView.
            return new MockSettingsBinding((ScrollView) rootView, statusGroup, unknownRadio, notEnrolledRadio, enrolledLocallyRadio, enrolledOtherRadio, onValidationRadio, blockedRadio, temporaryLockedRadio, firstSwitch, secondSwitch, thirdSwitch, fourthSwitch, fifthSwitch, firstButton, secondButton);
        }
        // Turns the id left by the break into its resource name for the NullPointerException
        // message, so a missing view is reported by name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
