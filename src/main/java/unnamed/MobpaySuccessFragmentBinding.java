/*
 * Binds the end-of-enrolment layout to its two buttons: inflate creates the view tree, and bind
 * checks both ids and returns a binding only when each button is found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of mobpay_success_fragment.xml: the end of the enrolment. */
public final class MobpaySuccessFragmentBinding implements ViewBinding {
    /**
     * The layout's root view, cast from bind's argument, so that root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button bNext;
    @NonNull
    public final Button bLater;

    private MobpaySuccessFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button bNext, @NonNull Button bLater) {
        this.rootView = rootView;
        this.bNext = bNext;
        this.bLater = bLater;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobpaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobpaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; addView below does the attaching so that
        // the root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.mobpay_success_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobpaySuccessFragmentBinding bind(@NonNull View rootView) {
        int id;
        // bNext is sought first, so when both buttons are missing the error names bNext.
        missingId: {
            id = R.id.bNext;
            Button bNext = ViewBindings.findChildViewById(rootView, id);
            if (bNext == null) {
                break missingId;
            }
            id = R.id.bLater;
            Button bLater = ViewBindings.findChildViewById(rootView, id);
            if (bLater == null) {
                break missingId;
            }
            return new MobpaySuccessFragmentBinding((LinearLayout) rootView, bNext, bLater);
        }
        // getResourceName gives the full package:type/entry name of the id that was not found, and
        // it goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
