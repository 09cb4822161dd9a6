/*
 * Wraps the inflated alert detail layout, a FrameLayout holding a RecyclerView and two
 * CoachLoaderView children, and exposes those children as fields. Both inflate overloads lead to
 * bind, which finds each child by id and either returns a binding with every field set or throws,
 * so callers never get a partly filled binding.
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

/** View binding of layout/coach_notifications_detail.xml: the detail of an alert type. */
public final class CoachNotificationsDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView notificationsRecyclerView;

    @NonNull
    public final CoachLoaderView loader;

    @NonNull
    public final CoachLoaderView loaderChannelUpdate;

    /**
     * Private, so instances come only from bind, after every child was found; this keeps the
     * NonNull fields non-null.
     */
    private CoachNotificationsDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView notificationsRecyclerView, @NonNull CoachLoaderView loader, @NonNull CoachLoaderView loaderChannelUpdate) {
        this.rootView = rootView;
        this.notificationsRecyclerView = notificationsRecyclerView;
        this.loader = loader;
        this.loaderChannelUpdate = loaderChannelUpdate;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachNotificationsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and stays detached
        // from any view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachNotificationsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards lets parent supply layout params
        // during inflation without attaching it twice; attachToParent true therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.coach_notifications_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachNotificationsDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching under rootView, so when a break leaves the
        // block, id names the missing view. For example, an absent loader puts the resource name
        // of R.id.loader in the exception.
        missingId: {
            id = R.id.notificationsRecyclerView;
            RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (notificationsRecyclerView == null) {
                break missingId;
            }
            id = R.id.loader;
            CoachLoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            id = R.id.loaderChannelUpdate;
            CoachLoaderView loaderChannelUpdate = ViewBindings.findChildViewById(rootView, id);
            if (loaderChannelUpdate == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout; any other root type fails here
            // with a ClassCastException.
            return new CoachNotificationsDetailBinding((FrameLayout) rootView, notificationsRecyclerView, loader, loaderChannelUpdate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
