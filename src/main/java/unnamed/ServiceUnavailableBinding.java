/*
 * Inflates or wraps the service-unavailable layout, whose root view is itself the TextView, so the
 * binding holds only that root. Both inflate overloads end in bind, which casts the given view to
 * TextView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/error_generic_service_unavailable.xml: the service unavailable message. */
public final class ServiceUnavailableBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ServiceUnavailableBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ServiceUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ServiceUnavailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here; attaching is done by addView below, so a
        // null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.error_generic_service_unavailable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServiceUnavailableBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TextView fails here with ClassCastException.
        return new ServiceUnavailableBinding((TextView) rootView);
    }
}
