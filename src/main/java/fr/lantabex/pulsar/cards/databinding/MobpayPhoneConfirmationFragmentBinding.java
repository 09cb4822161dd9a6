/*
 * Holds the views of the phone confirmation layout: the inner confirmation layout, a title, two
 * buttons and a loading bar, all under a FrameLayout root. inflate builds
 * mobpay_phone_confirmation_fragment and passes its root to bind. bind looks up the five views by
 * id in a fixed order and either returns the binding or throws a NullPointerException naming the
 * first view not found.
 */
package fr.lantabex.pulsar.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.cards.R;
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar;

/** View binding of mobpay_phone_confirmation_fragment.xml: the secure phone confirmation. */
public final class MobpayPhoneConfirmationFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout confirmationLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button button;
    @NonNull
    public final ToasterLoadingProgressBar registrationLoader;

    private MobpayPhoneConfirmationFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout confirmationLayout, @NonNull TextView titleView, @NonNull Button secondButton, @NonNull Button button, @NonNull ToasterLoadingProgressBar registrationLoader) {
        this.rootView = rootView;
        this.confirmationLayout = confirmationLayout;
        this.titleView = titleView;
        this.secondButton = secondButton;
        this.button = button;
        this.registrationLoader = registrationLoader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobpayPhoneConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobpayPhoneConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating with attach set to false, so the binding wraps
        // the layout root and not the parent. A null parent with attachToParent set to true fails
        // on addView.
        View root = inflater.inflate(R.layout.mobpay_phone_confirmation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobpayPhoneConfirmationFragmentBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the message after a break names the missing view.
        int id;
        // The order is confirmationLayout, titleView, secondButton, button, registrationLoader. If
        // both buttons are missing, only secondButton is reported, since it is looked up first.
        missingId: {
            id = R.id.confirmationLayout;
            LinearLayout confirmationLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmationLayout == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.secondButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.registrationLoader;
            // The view found at this id is assigned as a ToasterLoadingProgressBar, so a view of
            // another class there fails with a ClassCastException.
            ToasterLoadingProgressBar registrationLoader = ViewBindings.findChildViewById(rootView, id);
            if (registrationLoader == null) {
                break missingId;
            }
            // The root must be a FrameLayout for this cast to hold.
            return new MobpayPhoneConfirmationFragmentBinding((FrameLayout) rootView, confirmationLayout, titleView, secondButton, button, registrationLoader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
