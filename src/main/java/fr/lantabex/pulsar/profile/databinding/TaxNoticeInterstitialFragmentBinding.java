/*
 * Ties the views of the tax notice interstitial layout to typed, final fields: the toolbar, the
 * title, a state layout and the next and cancel buttons. Both inflate overloads hand the inflated
 * root to bind, which fails on the first required child it cannot find. It then builds the binding
 * through the private constructor.
 */
package fr.lantabex.pulsar.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of tax_notice_interstitial_fragment.xml, as the view-binding generator writes it. */
public final class TaxNoticeInterstitialFragmentBinding implements ViewBinding {
    /**
     * Reached only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Looked up by the id tax_notice_title.
     */
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Holds a StateLayout despite its name, found by the id tax_notice_state.
     */
    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.StateLayout stateView;

    @NonNull
    public final android.widget.Button nextButton;

    @NonNull
    public final android.widget.Button cancelButton;

    private TaxNoticeInterstitialFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView titleText, @NonNull fr.lantabex.pulsar.ui.widget.state.StateLayout stateView, @NonNull android.widget.Button nextButton, @NonNull android.widget.Button cancelButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.stateView = stateView;
        this.nextButton = nextButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxNoticeInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout parameters from the
        // layout file are not applied against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxNoticeInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching in every case, because attaching through inflate would return
        // the parent instead of the root that bind expects.
        View root = inflater.inflate(fr.lantabex.pulsar.profile.R.layout.tax_notice_interstitial_fragment, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxNoticeInterstitialFragmentBinding bind(@NonNull View rootView) {
        // Uses the shared interstitial_toolbar id, so this layout must declare a toolbar under
        // that same id.
        androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.interstitial_toolbar);
        if (toolbar == null) {
            // The message turns the id into its full resource name, so the log shows which view
            // the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.interstitial_toolbar));
        }
        android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.tax_notice_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.tax_notice_title));
        }
        fr.lantabex.pulsar.ui.widget.state.StateLayout stateView = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.tax_notice_state);
        if (stateView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.tax_notice_state));
        }
        android.widget.Button nextButton = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.tax_notice_next);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.tax_notice_next));
        }
        android.widget.Button cancelButton = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.tax_notice_cancel);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.tax_notice_cancel));
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new TaxNoticeInterstitialFragmentBinding((android.widget.LinearLayout) rootView, toolbar, titleText, stateView, nextButton, cancelButton);
    }
}
