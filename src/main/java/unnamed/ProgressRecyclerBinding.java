/*
 * Holds typed references to the views of a layout with a ConstraintLayout root, a progress bar, an
 * included header and a recycler view. bind is the only way to create an instance. It looks up
 * each child by id under the given root, wraps the header view in its own HeaderBinding, and
 * throws NullPointerException naming the first id it cannot find.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

public final class ProgressRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  private ProgressRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull HeaderBinding header,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = ListIds.progressBar;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ListIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = ListIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails with
      // ClassCastException.
      return new ProgressRecyclerBinding((ConstraintLayout) rootView, progressBar, binding_header,
          recyclerView);
    }
    // This point is reached only through break. id still holds the id that was not found, and
    // getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
