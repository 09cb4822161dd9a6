/*
 * Binds the coach_notifications_cards_choice layout: the cards list, the text shown with an empty
 * list, the save button, two loader views and an included service-unavailable layout. bind
 * resolves six children in a fixed order and wraps the included layout in its own binding. It then
 * either returns a binding with all fields set or throws, naming the first missing id. Both
 * inflate overloads go through bind, and the root must be a FrameLayout, which bind casts without
 * checking.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/** View binding of layout/coach_notifications_cards_choice.xml: the cards an alert follows. */
public final class CoachNotificationsCardsChoiceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView cardsRecyclerView;

    @NonNull
    public final TextView saveChoiceButtonInformationEmptyList;

    @NonNull
    public final MaterialButton saveChoiceButton;

    @NonNull
    public final CoachLoaderView cardsLoader;

    /**
     * errorView has the same CoachLoaderView type as cardsLoader; the two are separate views told
     * apart only by their ids.
     */
    @NonNull
    public final CoachLoaderView errorView;

    /**
     * Holds a nested binding rather than a view; its root is the view found under the
     * errorGenericServiceUnavailableLayout id.
     */
    @NonNull
    public final ServiceUnavailableBinding errorGenericServiceUnavailableLayout;

    private CoachNotificationsCardsChoiceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView cardsRecyclerView, @NonNull TextView saveChoiceButtonInformationEmptyList, @NonNull MaterialButton saveChoiceButton, @NonNull CoachLoaderView cardsLoader, @NonNull CoachLoaderView errorView, @NonNull ServiceUnavailableBinding errorGenericServiceUnavailableLayout) {
        this.rootView = rootView;
        this.cardsRecyclerView = cardsRecyclerView;
        this.saveChoiceButtonInformationEmptyList = saveChoiceButtonInformationEmptyList;
        this.saveChoiceButton = saveChoiceButton;
        this.cardsLoader = cardsLoader;
        this.errorView = errorView;
        this.errorGenericServiceUnavailableLayout = errorGenericServiceUnavailableLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachNotificationsCardsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachNotificationsCardsChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and added by hand, so bind receives the inflated
        // root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.coach_notifications_cards_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachNotificationsCardsChoiceBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. A failed null check breaks out with id still naming that
        // view, so later lookups never run.
        missingId: {
            id = R.id.cardsRecyclerView;
            RecyclerView cardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (cardsRecyclerView == null) {
                break missingId;
            }
            id = R.id.saveChoiceButtonInformationEmptyList;
            TextView saveChoiceButtonInformationEmptyList = ViewBindings.findChildViewById(rootView, id);
            if (saveChoiceButtonInformationEmptyList == null) {
                break missingId;
            }
            id = R.id.saveChoiceButton;
            MaterialButton saveChoiceButton = ViewBindings.findChildViewById(rootView, id);
            if (saveChoiceButton == null) {
                break missingId;
            }
            id = R.id.cardsLoader;
            CoachLoaderView cardsLoader = ViewBindings.findChildViewById(rootView, id);
            if (cardsLoader == null) {
                break missingId;
            }
            id = R.id.errorView;
            CoachLoaderView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.errorGenericServiceUnavailableLayout;
            // The included layout is first fetched as a plain View, so a missing include is
            // reported through the same missing-id path as the other children.
            View errorGenericServiceUnavailableLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (errorGenericServiceUnavailableLayoutView == null) {
                break missingId;
            }
            // The include is wrapped only after its null check, so ServiceUnavailableBinding.bind
            // always receives a non-null view.
            ServiceUnavailableBinding errorGenericServiceUnavailableLayout = ServiceUnavailableBinding.bind(errorGenericServiceUnavailableLayoutView);
            return new CoachNotificationsCardsChoiceBinding((FrameLayout) rootView, cardsRecyclerView, saveChoiceButtonInformationEmptyList, saveChoiceButton, cardsLoader, errorView, errorGenericServiceUnavailableLayout);
        }
        // The id is turned into its full resource name, such as package:id/saveChoiceButton, for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
