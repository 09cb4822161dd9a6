/*
 * Binds the coach hub layout, whose root is the RecyclerView of analyses. inflate builds it and
 * passes the root to bind, which wraps it without any id lookup.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/coach_main.xml: the coach hub's list of analyses. */
public final class CoachMainBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView entryList;

    private CoachMainBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView entryList) {
        this.rootView = rootView;
        this.entryList = entryList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is asked not to attach, so it returns the layout's root. attachToParent
        // true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.coach_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachMainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root itself serves as entryList, so a layout whose top view is not a RecyclerView
        // fails here with a ClassCastException.
        return new CoachMainBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }
}
