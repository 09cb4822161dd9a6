/*
 * Wraps the app-update screen, whose LinearLayout root holds a single button. The inflate
 * overloads inflate activity_update_app and pass the root to bind. bind finds the button by the id
 * update_app_button, throwing with that id's resource name if it is absent, and keeps it next to
 * the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of activity_update_app.xml, as the view-binding generator writes it. */
public final class ActivityUpdateAppBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * The field named button is the view with id update_app_button.
     */
    @NonNull
    public final android.widget.Button button;

    private ActivityUpdateAppBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params during inflation; addView attaches afterwards when
        // requested and needs parent to be non-null.
        View root = inflater.inflate(unnamed.R.layout.activity_update_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpdateAppBinding bind(@NonNull View rootView) {
        android.widget.Button button = ViewBindings.findChildViewById(rootView, unnamed.R.id.update_app_button);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.update_app_button));
        }
        // The root must be a LinearLayout, or the cast throws a ClassCastException.
        return new ActivityUpdateAppBinding((android.widget.LinearLayout) rootView, button);
    }
}
