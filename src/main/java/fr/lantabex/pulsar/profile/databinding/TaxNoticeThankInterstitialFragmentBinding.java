/*
 * Ties the views of the tax notice thank-you layout to final fields: the toolbar, a user review
 * view and a confirm button. inflate builds the layout and passes its root to bind. bind checks
 * each required child by id, in order, before calling the private constructor.
 */
package fr.lantabex.pulsar.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of tax_notice_thank_interstitial_fragment.xml, as the view-binding generator writes it. */
public final class TaxNoticeThankInterstitialFragmentBinding implements ViewBinding {
    /**
     * Exposed only through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Looked up by the id tax_notice_user_review, not the LEP layout's review id.
     */
    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.UserReviewView userreview;

    @NonNull
    public final android.widget.Button confirmButton;

    private TaxNoticeThankInterstitialFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull fr.lantabex.pulsar.ui.widget.state.UserReviewView userreview, @NonNull android.widget.Button confirmButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.userreview = userreview;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxNoticeThankInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root keeps no parent-resolved layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxNoticeThankInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the returned view is the layout root; attaching, when
        // asked for, happens on the next line.
        View root = inflater.inflate(fr.lantabex.pulsar.profile.R.layout.tax_notice_thank_interstitial_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null here whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxNoticeThankInterstitialFragmentBinding bind(@NonNull View rootView) {
        // The toolbar id is shared with the other interstitial layouts.
        androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.interstitial_toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.interstitial_toolbar));
        }
        fr.lantabex.pulsar.ui.widget.state.UserReviewView userreview = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.tax_notice_user_review);
        if (userreview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.tax_notice_user_review));
        }
        // A missing confirm button throws NullPointerException naming the resource.
        android.widget.Button confirmButton = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.tax_notice_confirm);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.tax_notice_confirm));
        }
        // The root must be a LinearLayout, or the cast fails.
        return new TaxNoticeThankInterstitialFragmentBinding((android.widget.LinearLayout) rootView, toolbar, userreview, confirmButton);
    }
}
