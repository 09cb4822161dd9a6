/*
 * Gives typed access to the views of the balance chart layout. Either inflate method inflates the
 * layout detached, attaches it to the parent only when asked, and passes the root to bind. bind
 * looks up the six child views by id in a fixed order and builds the binding only when every one
 * is found, so no field is ever null. A missing view ends bind with an exception naming the first
 * id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout/coach_tracking.xml: the balance chart. */
public final class CoachTrackingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioGroup periodTypeGroup;

    @NonNull
    public final PeriodPagingView paging;

    @NonNull
    public final FrameLayout chartContainer;

    @NonNull
    public final FrameLayout labelsContainer;

    @NonNull
    public final TextView pointDetail;

    @NonNull
    public final CoachLoaderView loader;

    /**
     * Private: instances come only from bind, after each view has been found.
     */
    private CoachTrackingBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup periodTypeGroup, @NonNull PeriodPagingView paging, @NonNull FrameLayout chartContainer, @NonNull FrameLayout labelsContainer, @NonNull TextView pointDetail, @NonNull CoachLoaderView loader) {
        this.rootView = rootView;
        this.periodTypeGroup = periodTypeGroup;
        this.paging = paging;
        this.chartContainer = chartContainer;
        this.labelsContainer = labelsContainer;
        this.pointDetail = pointDetail;
        this.loader = loader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoachTrackingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the inflated root gets no layout parameters from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoachTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attaching, so that the layout's root, not the
        // parent, comes back and reaches bind; the parent, when given, still supplies layout
        // parameters. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.coach_tracking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachTrackingBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.periodTypeGroup;
            RadioGroup periodTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (periodTypeGroup == null) {
                break missingId;
            }
            id = R.id.paging;
            PeriodPagingView paging = ViewBindings.findChildViewById(rootView, id);
            if (paging == null) {
                break missingId;
            }
            id = R.id.chartContainer;
            FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
            if (chartContainer == null) {
                break missingId;
            }
            id = R.id.labelsContainer;
            FrameLayout labelsContainer = ViewBindings.findChildViewById(rootView, id);
            if (labelsContainer == null) {
                break missingId;
            }
            id = R.id.pointDetail;
            TextView pointDetail = ViewBindings.findChildViewById(rootView, id);
            if (pointDetail == null) {
                break missingId;
            }
            id = R.id.loader;
            CoachLoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // The root must be the layout's LinearLayout; another view type fails this cast.
            return new CoachTrackingBinding((LinearLayout) rootView, periodTypeGroup, paging, chartContainer, labelsContainer, pointDetail, loader);
        }
        // The full resource name, in the package:id/name form, tells which id the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
