/*
 * Gives typed access to the coach_notifications layout's alert list and loader. bind finds both by
 * id before building the binding and throws a NullPointerException naming the first absent view.
 * Both inflate overloads go through bind, and the root must be a FrameLayout because bind casts it
 * unchecked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/coach_notifications.xml: the coach's alert types. */
public final class CoachNotificationsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView notificationsList;

    @NonNull
    public final CoachLoaderView loader;

    private CoachNotificationsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView notificationsList, @NonNull CoachLoaderView loader) {
        this.rootView = rootView;
        this.notificationsList = notificationsList;
        this.loader = loader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added by hand below so that
        // bind gets the inflated root, not the parent.
        View root = inflater.inflate(R.layout.coach_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachNotificationsBinding bind(@NonNull View rootView) {
        int id;
        // The list is looked up before the loader. Leaving this block with id still set is what
        // lets the message name the absent view.
        missingId: {
            id = R.id.notificationsList;
            RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
            if (notificationsList == null) {
                break missingId;
            }
            id = R.id.loader;
            CoachLoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            return new CoachNotificationsBinding((FrameLayout) rootView, notificationsList, loader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
