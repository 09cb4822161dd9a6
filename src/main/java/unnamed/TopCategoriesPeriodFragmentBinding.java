/*
 * Gives typed access to one tab of the top categories: periodPaging, the topCategoriesList list,
 * the noSeries text and the loader. bind finds the four children of the given root by id in a
 * fixed order and stops at the first one absent; the inflate overloads only build the tree,
 * optionally attach it, and hand the root to bind.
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

/** View binding of layout/top_categories_period_fragment.xml: one tab of the top categories. */
public final class TopCategoriesPeriodFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PeriodPagingView periodPaging;

    @NonNull
    public final RecyclerView topCategoriesList;

    @NonNull
    public final TextView noSeries;

    @NonNull
    public final CoachLoaderView loader;

    /**
     * Only bind calls this, after every lookup has returned a view, so none of the final fields is
     * null.
     */
    private TopCategoriesPeriodFragmentBinding(@NonNull LinearLayout rootView, @NonNull PeriodPagingView periodPaging, @NonNull RecyclerView topCategoriesList, @NonNull TextView noSeries, @NonNull CoachLoaderView loader) {
        this.rootView = rootView;
        this.periodPaging = periodPaging;
        this.topCategoriesList = topCategoriesList;
        this.noSeries = noSeries;
        this.loader = loader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopCategoriesPeriodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied until it is added to some
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopCategoriesPeriodFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.top_categories_period_fragment, parent, false);
        if (attachToParent) {
            // Runs only when asked; a null parent here throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopCategoriesPeriodFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and id is set before each one, so breaking out reports
        // exactly the view that failed: a missing loader after three found views yields the
        // loader's resource name.
        missingId: {
            id = R.id.periodPaging;
            PeriodPagingView periodPaging = ViewBindings.findChildViewById(rootView, id);
            if (periodPaging == null) {
                break missingId;
            }
            id = R.id.topCategoriesList;
            RecyclerView topCategoriesList = ViewBindings.findChildViewById(rootView, id);
            if (topCategoriesList == null) {
                break missingId;
            }
            id = R.id.noSeries;
            TextView noSeries = ViewBindings.findChildViewById(rootView, id);
            if (noSeries == null) {
                break missingId;
            }
            id = R.id.loader;
            CoachLoaderView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // Reached only when all four views were found; the root must be a LinearLayout or the
            // cast throws.
            return new TopCategoriesPeriodFragmentBinding((LinearLayout) rootView, periodPaging, topCategoriesList, noSeries, loader);
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
