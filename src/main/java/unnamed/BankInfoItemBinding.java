/*
 * Wraps one inflated bank_info_item row so callers reach its three TextViews without further
 * lookups. Both inflate forms hand the new tree to bind, which finds each child by id and passes
 * them with the root to the private constructor. A layout that lacks any of the ids therefore
 * fails when the binding is created, not when a field is later used.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of bank_info_item.xml, as the view-binding generator writes it. */
public final class BankInfoItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView description;

    @NonNull
    public final android.widget.TextView bankName;

    private BankInfoItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView description, @NonNull android.widget.TextView bankName) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.bankName = bankName;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BankInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply the layout params, while adding
        // the view to parent is left to the next step.
        View root = inflater.inflate(unnamed.R.layout.bank_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankInfoItemBinding bind(@NonNull View rootView) {
        // Each lookup searches below rootView, in the order title, description, bankName; the
        // first missing one throws a NullPointerException that names its resource.
        android.widget.TextView title = ViewBindings.findChildViewById(rootView, unnamed.R.id.bank_info_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.bank_info_title));
        }
        android.widget.TextView description = ViewBindings.findChildViewById(rootView, unnamed.R.id.bank_info_description);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.bank_info_description));
        }
        android.widget.TextView bankName = ViewBindings.findChildViewById(rootView, unnamed.R.id.bank_info_bank_name);
        if (bankName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(unnamed.R.id.bank_info_bank_name));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new BankInfoItemBinding((android.widget.LinearLayout) rootView, title, description, bankName);
    }
}
