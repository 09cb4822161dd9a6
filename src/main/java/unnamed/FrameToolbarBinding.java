/*
 * Binds a ConstraintLayout root that must contain a frame layout and a toolbar. It looks both up
 * by id and fails at once if either is missing. Inflation also goes through bind, so freshly
 * inflated views and existing views are checked the same way.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;

public final class FrameToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout frameLayout;

    private FrameToolbarBinding(ConstraintLayout rootView, FrameLayout frameLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FrameToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FrameToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards, so attachToParent set to true
        // needs a non-null parent.
        View root = inflater.inflate(LayoutIds.frameToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static FrameToolbarBinding bind(View rootView) {
        // id holds the id currently being searched for, so a failed lookup names that view. The
        // frame layout is checked before the toolbar.
        int id = ViewIds2.frameLayout;
        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = ViewIds2.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                return new FrameToolbarBinding((ConstraintLayout)rootView, frameLayout, toolbar);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
