/*
 * Binds the views of the login_tpp_activity layout to typed fields in one pass. Both inflate
 * methods build the view tree and hand its root to bind, which looks up each required child by id
 * and stops at the first one absent. The resulting instance keeps the root FrameLayout for getRoot
 * and exposes the two panels, their buttons and the error text.
 */
package unnamed;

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

/** View binding of login_tpp_activity: the confirmation of the third party's login, then the return to it. */
public final class LoginTppBinding implements ViewBinding {

    /**
     * Private: callers reach the root through getRoot, typed as FrameLayout because bind casts the
     * root to one.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout confirmTpp;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final LinearLayout returnTpp;
    @NonNull
    public final Button redirectButton;

    private LoginTppBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout confirmTpp, @NonNull Button confirmButton,
                            @NonNull TextView errorText, @NonNull LinearLayout returnTpp, @NonNull Button redirectButton) {
        this.rootView = rootView;
        this.confirmTpp = confirmTpp;
        this.confirmButton = confirmButton;
        this.errorText = errorText;
        this.returnTpp = returnTpp;
        this.redirectButton = redirectButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginTppBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the tree is inflated detached and the root's layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginTppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The view is added afterwards instead, so root is always the
        // layout's own root, which is what bind needs, rather than the parent that inflate returns
        // when it attaches.
        View root = inflater.inflate(R.layout.login_tpp_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginTppBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails and breaks out of the
        // block, the message names that very view; lookups run in field order.
        int id = R.id.confirmTpp;
        missing:
        {
            LinearLayout confirmTpp = ViewBindings.findChildViewById(rootView, id);
            if (confirmTpp == null) break missing;
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missing;
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missing;
            id = R.id.returnTpp;
            LinearLayout returnTpp = ViewBindings.findChildViewById(rootView, id);
            if (returnTpp == null) break missing;
            id = R.id.redirectButton;
            Button redirectButton = ViewBindings.findChildViewById(rootView, id);
            if (redirectButton == null) break missing;
            // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
            return new LoginTppBinding((FrameLayout) rootView, confirmTpp, confirmButton, errorText, returnTpp, redirectButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
