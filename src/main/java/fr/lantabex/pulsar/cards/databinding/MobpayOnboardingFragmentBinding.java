/*
 * Holds the three views of the mobile-payment presentation layout: two texts and the activate
 * button. inflate creates mobpay_onboarding_fragment and passes its root to bind. bind finds each
 * view by id under the root and throws a NullPointerException naming the first one missing.
 */
package fr.lantabex.pulsar.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.cards.R;

/** View binding of mobpay_onboarding_fragment.xml: the mobile-payment presentation. */
public final class MobpayOnboardingFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView paylibLogo;
    @NonNull
    public final TextView paylibDescText;
    @NonNull
    public final Button paylibWidgetActivate;

    private MobpayOnboardingFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView paylibLogo, @NonNull TextView paylibDescText, @NonNull Button paylibWidgetActivate) {
        this.rootView = rootView;
        this.paylibLogo = paylibLogo;
        this.paylibDescText = paylibDescText;
        this.paylibWidgetActivate = paylibWidgetActivate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobpayOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobpayOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Added to the parent by hand after inflating, so the binding wraps the layout root and
        // not the parent. attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.mobpay_onboarding_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobpayOnboardingFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go paylibLogo, paylibDescText, then paylibWidgetActivate, and id is updated
        // before each one. A break therefore leaves id on the first absent view; for example, if
        // only the button is missing, the message gives the button's name.
        missingId: {
            id = R.id.paylibLogo;
            TextView paylibLogo = ViewBindings.findChildViewById(rootView, id);
            if (paylibLogo == null) {
                break missingId;
            }
            id = R.id.paylibDescText;
            TextView paylibDescText = ViewBindings.findChildViewById(rootView, id);
            if (paylibDescText == null) {
                break missingId;
            }
            id = R.id.paylibWidgetActivate;
            Button paylibWidgetActivate = ViewBindings.findChildViewById(rootView, id);
            if (paylibWidgetActivate == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails on this cast.
            return new MobpayOnboardingFragmentBinding((LinearLayout) rootView, paylibLogo, paylibDescText, paylibWidgetActivate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
