/*
 * View binding for the transfer list screen with a CoordinatorLayout root. bind checks five
 * required children, and inflate creates TransferLayouts.transfer_list and binds it. Only the info
 * box, recycler, form layout and progress bar are kept as public fields. Any missing child stops
 * binding with an exception naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import fr.lantabex.pulsar.transfer.ui.widget.TransferInfoBox;
import fr.lantabex.pulsar.ui.widget.ContentLoadingProgressBar;

public final class TransferListBinding implements ViewBinding {
    private final CoordinatorLayout rootLayout;

    private TransferListBinding(
            CoordinatorLayout rootLayout,
            TransferInfoBox infoBox,
            AppBarLayout appBar,
            CoordinatorLayout coordinator,
            RecyclerView transferRecycler,
            MaterialToolbar toolbar,
            LinearLayout transferFormLayout,
            ContentLoadingProgressBar progressBar) {
        // appBar, coordinator and toolbar arrive here but are not stored; bind only requires them
        // to be present.
        this.rootLayout = rootLayout;
        this.infoBox = infoBox;
        this.recyclerView = transferRecycler;
        this.formLayout = transferFormLayout;
        this.progressBar = progressBar;
    }

    public static TransferListBinding bind(View v) {
        // id names the lookup in progress, so a failed lookup skips the rest and leaves id on the
        // missing view for the message below. Lookups run in order: info box, app bar, recycler,
        // toolbar, form layout, progress bar.
        int id = TransferIds.info_box;
        TransferInfoBox infoBox = (TransferInfoBox) ViewBindings.findChildViewById(v, id);
        if (infoBox != null) {
            id = TransferIds.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(v, id);
            if (appBar != null) {
                // The coordinator is the root itself, obtained by a cast rather than a lookup, so
                // it can't be reported missing and id is left unchanged; a root of another type
                // throws ClassCastException.
                CoordinatorLayout coordinator = (CoordinatorLayout) v;
                id = TransferIds.transfer_recycler;
                RecyclerView transferRecycler = (RecyclerView) ViewBindings.findChildViewById(v, id);
                if (transferRecycler != null) {
                    id = TransferIds.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(v, id);
                    if (toolbar != null) {
                        id = TransferIds.transfer_form_layout;
                        LinearLayout transferFormLayout = (LinearLayout) ViewBindings.findChildViewById(v, id);
                        if (transferFormLayout != null) {
                            id = TransferIds.progress_bar;
                            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(v, id);
                            if (progressBar != null) {
                                // rootLayout and coordinator are the same object.
                                return new TransferListBinding(
                                        (CoordinatorLayout) v,
                                        infoBox,
                                        appBar,
                                        coordinator,
                                        transferRecycler,
                                        toolbar,
                                        transferFormLayout,
                                        progressBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the stored id into a readable
        // name for the message.
        String id2 = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id2));
    }

    public static TransferListBinding inflate(LayoutInflater li) {
        return inflate(li, null, false);
    }

    public static TransferListBinding inflate(LayoutInflater li, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets parent supply layout parameters, and the view is then
        // added by hand, so parent must not be null when attachToParent is true. Example:
        // inflate(li) passes null and false and returns an unattached root.
        View v = li.inflate(TransferLayouts.transfer_list, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootLayout;
    }

    public final TransferInfoBox infoBox;

    public final RecyclerView recyclerView;

    public final LinearLayout formLayout;

    public final ContentLoadingProgressBar progressBar;
}
