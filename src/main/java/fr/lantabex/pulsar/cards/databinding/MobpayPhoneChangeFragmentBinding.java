/*
 * Holds the single change button of mobpay_phone_change_fragment together with its LinearLayout
 * root. inflate builds the layout and hands the root to bind. bind looks the button up by id and
 * throws a NullPointerException with the id's resource name when it is absent.
 */
package fr.lantabex.pulsar.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.cards.R;

/** View binding of mobpay_phone_change_fragment.xml: the secure phone change. */
public final class MobpayPhoneChangeFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button changePhoneWidgetChange;

    private MobpayPhoneChangeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button changePhoneWidgetChange) {
        this.rootView = rootView;
        this.changePhoneWidgetChange = changePhoneWidgetChange;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobpayPhoneChangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobpayPhoneChangeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attached by hand after inflating, so bind gets the layout root. A null parent with
        // attachToParent set to true fails on addView.
        View root = inflater.inflate(R.layout.mobpay_phone_change_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobpayPhoneChangeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so a break here can only mean changePhoneWidgetChange is
        // missing.
        missingId: {
            id = R.id.changePhoneWidgetChange;
            Button changePhoneWidgetChange = ViewBindings.findChildViewById(rootView, id);
            if (changePhoneWidgetChange == null) {
                break missingId;
            }
            // A root other than a LinearLayout fails on this cast.
            return new MobpayPhoneChangeFragmentBinding((LinearLayout) rootView, changePhoneWidgetChange);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
