/*
 * Ties the views of the LEP thank-you interstitial layout to typed, final fields. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up every required child by id
 * and throws if one is missing, then calls the private constructor. getRoot hands back the
 * LinearLayout root.
 */
package fr.lantabex.pulsar.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of lep_thank_interstitial_fragment.xml, as the view-binding generator writes it. */
public final class LepThankInterstitialFragmentBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns it already typed as
     * LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Found by the id interstitial_toolbar, the same id that the two tax notice bindings look up,
     * so the three interstitial layouts must share it.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.StateLayout stateLayout;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.UserReviewView userreview;

    @NonNull
    public final android.widget.Button continueButton;

    private LepThankInterstitialFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull fr.lantabex.pulsar.ui.widget.state.StateLayout stateLayout, @NonNull android.widget.TextView title, @NonNull fr.lantabex.pulsar.ui.widget.state.UserReviewView userreview, @NonNull android.widget.Button continueButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.stateLayout = stateLayout;
        this.title = title;
        this.userreview = userreview;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LepThankInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and does not attach, so the root's layout parameters are not
        // resolved against any container. Callers that need them use the three-argument overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LepThankInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches here, even when asked to, because LayoutInflater.inflate with attach set
        // returns the parent rather than the layout root that bind needs. The root is then added
        // to the parent by hand.
        View root = inflater.inflate(fr.lantabex.pulsar.profile.R.layout.lep_thank_interstitial_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LepThankInterstitialFragmentBinding bind(@NonNull View rootView) {
        // Each required view is looked up among rootView's descendants, in field order. The first
        // one missing ends the bind with an exception that names its resource.
        androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.interstitial_toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.interstitial_toolbar));
        }
        fr.lantabex.pulsar.ui.widget.state.StateLayout stateLayout = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.lep_thank_state);
        if (stateLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.lep_thank_state));
        }
        android.widget.TextView title = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.lep_thank_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.lep_thank_title));
        }
        fr.lantabex.pulsar.ui.widget.state.UserReviewView userreview = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.lep_thank_user_review);
        if (userreview == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.lep_thank_user_review));
        }
        android.widget.Button continueButton = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.lep_thank_continue);
        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.lep_thank_continue));
        }
        // The cast needs the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new LepThankInterstitialFragmentBinding((android.widget.LinearLayout) rootView, toolbar, stateLayout, title, userreview, continueButton);
    }
}
