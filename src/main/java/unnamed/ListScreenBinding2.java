/*
 * Binds a list-screen layout whose root is a CoordinatorLayout and exposes its progress bar,
 * title, toolbar and paginated recycler view as fields. inflate and inflateWithParent inflate the
 * listScreen2 layout and pass the result to bind. bind looks up each required child by id and
 * either builds the binding or throws, naming the first missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import fr.lantabex.pulsar.ui.recyclerview.pagination.PaginatedRecyclerView;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

public final class ListScreenBinding2 implements ViewBinding {
	private final CoordinatorLayout rootView;

	public final ContentLoadingProgressBar progressBar;

	public final TextView title;

	public final MaterialToolbar toolbar;

	public final PaginatedRecyclerView recyclerView;

	private ListScreenBinding2(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, ContentLoadingProgressBar contentLoadingProgressBar, TextView textView, MaterialToolbar materialToolbar, PaginatedRecyclerView paginatedRecyclerView) {
		this.rootView = coordinatorLayout;
		this.progressBar = contentLoadingProgressBar;
		this.title = textView;
		this.toolbar = materialToolbar;
		this.recyclerView = paginatedRecyclerView;
	}

	public static ListScreenBinding2 bind(View view) {
		// i is set before each lookup so that, when one fails, it still holds that view's id for
		// the error message. If the title is missing, i equals ViewIds.title and the toolbar and
		// recycler view lookups never run.
		int i = ViewIds.appBarLayout;
		AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
		if (appBarLayout != null) {
			i = ViewIds.progressBar;
			ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, i);
			if (contentLoadingProgressBar != null) {
				i = ViewIds.title;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
				if (textView != null) {
					i = ViewIds.toolbar;
					MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
					if (materialToolbar != null) {
						i = ViewIds.recyclerView;
						PaginatedRecyclerView paginatedRecyclerView = (PaginatedRecyclerView) ViewBindings.findChildViewById(view, i);
						if (paginatedRecyclerView != null) {
							// The root itself must be a CoordinatorLayout; any other view type
							// makes this cast throw ClassCastException.
							return new ListScreenBinding2((CoordinatorLayout) view, appBarLayout, contentLoadingProgressBar, textView, materialToolbar, paginatedRecyclerView);
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	public static ListScreenBinding2 inflate(LayoutInflater layoutInflater) {
		return inflateWithParent(layoutInflater, null, false);
	}

	public static ListScreenBinding2 inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		// The parent is given to inflate only to supply layout parameters, since attach is false
		// here. Attaching, when asked for, is done by addView, so attachToParent set to true needs
		// a non-null viewGroup.
		View inflate = layoutInflater.inflate(LayoutIds.listScreen2, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override
	public CoordinatorLayout getRoot() {
		return this.rootView;
	}

}
