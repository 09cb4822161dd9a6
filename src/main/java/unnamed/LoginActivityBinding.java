/*
 * View binding for login_activity. inflate builds the tree and passes it to bind, which fetches
 * the fragment container and the loading toaster. If either is absent, bind throws with the
 * missing view's resource name. The root view is cast to LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar;

/** View binding of login_activity: the step container and the loading toaster. */
public final class LoginActivityBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ToasterLoadingProgressBar toaster;

    private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer,
                                 @NonNull ToasterLoadingProgressBar toaster) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.toaster = toaster;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view by itself; a non-null parent is still required
        // whenever attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.login_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so a failed lookup leaves id naming the missing view
        // for the error below.
        int id = R.id.fragment_container;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer != null) {
            // The toaster is looked up only after the container was found; if the container is
            // missing, id still points at fragment_container.
            id = R.id.login_toaster;
            ToasterLoadingProgressBar toaster = ViewBindings.findChildViewById(rootView, id);
            if (toaster != null) {
                return new LoginActivityBinding((LinearLayout) rootView, fragmentContainer, toaster);
            }
        }
        // This is reached when either lookup returns null. E.g. a missing toaster gives a message
        // ending with the resource name of login_toaster.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
