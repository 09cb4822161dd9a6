/*
 * Binds the two buttons and the toaster of the secur_pass_biometric_enrolment layout. bind checks
 * activateBiometric, later and toaster in that order. A missing one stops the search with id set
 * to its resource, and the exception names it. The binding is built only when all three exist and
 * the root is a LinearLayout.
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
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar;

/** View binding of layout secur_pass_biometric_enrolment (as the view-binding generator writes it). */
public final class SecurPassBiometricEnrolmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton activateBiometric;

    @NonNull
    public final MaterialButton later;

    @NonNull
    public final ToasterLoadingProgressBar toaster;

    /**
     * Private, so bind, which has already checked every view, is the only caller.
     */
    private SecurPassBiometricEnrolmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton activateBiometric, @NonNull MaterialButton later, @NonNull ToasterLoadingProgressBar toaster) {
        this.rootView = rootView;
        this.activateBiometric = activateBiometric;
        this.later = later;
        this.toaster = toaster;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurPassBiometricEnrolmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurPassBiometricEnrolmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout's root rather than the parent, which is then attached by hand;
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.secur_pass_biometric_enrolment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurPassBiometricEnrolmentBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.activateBiometric;
            MaterialButton activateBiometric = ViewBindings.findChildViewById(rootView, id);
            if (activateBiometric == null) {
                break missingId;
            }

            id = R.id.later;
            MaterialButton later = ViewBindings.findChildViewById(rootView, id);
            if (later == null) {
                break missingId;
            }

            id = R.id.toaster;
            ToasterLoadingProgressBar toaster = ViewBindings.findChildViewById(rootView, id);
            if (toaster == null) {
                break missingId;
            }

            // The cast throws ClassCastException for any root other than a LinearLayout.
            return new SecurPassBiometricEnrolmentBinding((LinearLayout) rootView, activateBiometric, later, toaster);
        }
        // For example, with no toaster in the layout, the message ends in id/toaster.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
