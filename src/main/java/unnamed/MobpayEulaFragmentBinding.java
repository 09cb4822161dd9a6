/*
 * Ties the terms screen layout to typed fields. inflate builds the view tree and hands its root to
 * bind, which finds four required children by id and throws if one is absent, so every binding
 * that exists holds all of them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

/** View binding of mobpay_eula_fragment.xml: the mobile-payment terms. */
public final class MobpayEulaFragmentBinding implements ViewBinding {
    /**
     * Comes from casting the view given to bind, so the layout's root must be a LinearLayout or
     * bind throws a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView eulaTopics;
    @NonNull
    public final ContentLoadingProgressBar eulaLoader;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final Button refuseButton;

    private MobpayEulaFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView eulaTopics, @NonNull ContentLoadingProgressBar eulaLoader, @NonNull Button continueButton, @NonNull Button refuseButton) {
        this.rootView = rootView;
        this.eulaTopics = eulaTopics;
        this.eulaLoader = eulaLoader;
        this.continueButton = continueButton;
        this.refuseButton = refuseButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MobpayEulaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the tree gets no parent layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MobpayEulaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false and added here if asked, because inflating with
        // true would return the parent instead of the layout root that bind needs; the parent is
        // still passed so the root gets layout params fitting it.
        View root = inflater.inflate(R.layout.mobpay_eula_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MobpayEulaFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id on the first missing view in
        // this order; with no eulaLoader, for instance, id stays R.id.eulaLoader and the two
        // buttons are never searched.
        missingId: {
            id = R.id.eulaTopics;
            RecyclerView eulaTopics = ViewBindings.findChildViewById(rootView, id);
            if (eulaTopics == null) {
                break missingId;
            }
            id = R.id.eulaLoader;
            ContentLoadingProgressBar eulaLoader = ViewBindings.findChildViewById(rootView, id);
            if (eulaLoader == null) {
                break missingId;
            }
            id = R.id.continueButton;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }
            id = R.id.refuseButton;
            Button refuseButton = ViewBindings.findChildViewById(rootView, id);
            if (refuseButton == null) {
                break missingId;
            }
            return new MobpayEulaFragmentBinding((LinearLayout) rootView, eulaTopics, eulaLoader, continueButton, refuseButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
