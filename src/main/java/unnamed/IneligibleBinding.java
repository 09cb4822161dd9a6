/*
 * Binds the securpass_ineligible layout: a LinearLayout root holding a toolbar, a title and a
 * description text, and two material buttons. Both inflate forms inflate the layout unattached,
 * add it to the parent only on request, and hand the root to bind. bind looks up the five required
 * children in a fixed order and keeps them in final fields, or fails naming the first one it could
 * not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/** View binding of layout securpass_ineligible (as the view-binding generator writes it). */
public final class IneligibleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    private IneligibleBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView title, @NonNull TextView description, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.description = description;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IneligibleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IneligibleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.securpass_ineligible, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IneligibleBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to one error path, and id always holds the
        // last id tried. With toolbar, title and description found but firstButton absent, the
        // exception names firstButton and secondButton is never looked up.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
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

            // The root must itself be a LinearLayout; any other view type makes this cast throw a
            // ClassCastException.
            return new IneligibleBinding((LinearLayout) rootView, toolbar, title, description, firstButton, secondButton);
        }
        // getResourceName turns the int id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
