/*
 * Binds the views of the transaction detail layout under a ConstraintLayout root: an action
 * button, a content group, two loading bars, a toolbar, and title and subtitle texts. inflate
 * builds the layout from Layouts.transactionDetail and then calls bind. bind finds each child by
 * id in a fixed order and throws NullPointerException with the resource name of the first child
 * that is missing. The toolbar must exist for bind to succeed, like every other child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TransactionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final ToasterLoadingProgressBar toasterLoadingBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private TransactionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull Group contentGroup,
      @NonNull ContentLoadingProgressBar loadingBar,
      @NonNull ToasterLoadingProgressBar toasterLoadingBar, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.loadingBar = loadingBar;
    this.toasterLoadingBar = toasterLoadingBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only on request. A non-null parent
    // still lets LayoutInflater build layout params for the root, and attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(Layouts.transactionDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, so a layout that lacks any required child fails here as well.
    return bind(root);
  }

  @NonNull
  public static TransactionDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are missing, the message names the
      // earliest one; for example, actionButton is reported before toolbar.
      id = TransactionDetailIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = TransactionDetailIds.contentGroup;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = TransactionDetailIds.loadingBar;
      ContentLoadingProgressBar loadingBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = TransactionDetailIds.toasterLoadingBar;
      ToasterLoadingProgressBar toasterLoadingBar = (ToasterLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (toasterLoadingBar == null) {
        break missingId;
      }

      id = TransactionDetailIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = TransactionDetailIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = TransactionDetailIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type fails with
      // ClassCastException.
      return new TransactionDetailBinding((ConstraintLayout) rootView, actionButton, contentGroup,
          loadingBar, toasterLoadingBar, toolbar, titleText, subtitleText);
    }
    // This point is reached only through break. id holds the id that was not found, and
    // getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
