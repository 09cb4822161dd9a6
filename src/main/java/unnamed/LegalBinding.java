/*
 * View binding for the legal_activity layout. inflate builds the view tree and hands it to bind,
 * which looks up the two required children and throws if either is absent. The root is cast to
 * LinearLayout, so the layout's root must be one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of legal_activity: the list of the legal entries and the app's version. */
public final class LegalBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView appVersionText;

    private LegalBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView appVersionText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.appVersionText = appVersionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LegalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LegalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false even when a parent is given, so the parent
        // only supplies layout params. Attaching is done by addView below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.legal_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegalBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails it still names the view that was
        // missing.
        int id = R.id.recyclerView;
        // The labeled block sends any failed lookup to the shared error path after it; success
        // returns from inside the block.
        missing:
        {
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missing;
            id = R.id.appVersionText;
            TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
            if (appVersionText == null) break missing;
            return new LegalBinding((LinearLayout) rootView, recyclerView, appVersionText);
        }
        // E.g. if appVersionText is absent, id holds R.id.appVersionText and the exception message
        // carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
