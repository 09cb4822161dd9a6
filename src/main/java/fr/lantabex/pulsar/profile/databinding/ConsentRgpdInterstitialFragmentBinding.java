/*
 * Gives typed access to the views of R.layout.consent_rgpd_interstitial_fragment: a LinearLayout
 * root and seven children found by id. inflate creates the layout and passes it to bind, and bind
 * looks up every child, throwing before any binding exists if one is absent. Callers may also call
 * bind directly on a view they inflated themselves. Each reference is fixed once found, so a
 * holder can use the fields without null checks.
 */
package fr.lantabex.pulsar.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of consent_rgpd_interstitial_fragment.xml, as the view-binding generator writes it. */
public final class ConsentRgpdInterstitialFragmentBinding implements ViewBinding {
    /**
     * The inflated root. bind casts the given view to LinearLayout, so a layout with another root
     * type fails there with ClassCastException.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Found under R.id.interstitial_toolbar, an id that LepOnboardingFragmentBinding also binds.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Found under R.id.rgpd_state.
     */
    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.StateLayout stateView;

    /**
     * Found under R.id.rgpd_content.
     */
    @NonNull
    public final android.widget.LinearLayout interstitialContent;

    /**
     * Found under R.id.rgpd_settings_name.
     */
    @NonNull
    public final android.widget.TextView settingsNameText;

    /**
     * Found under R.id.rgpd_brand.
     */
    @NonNull
    public final android.widget.TextView brandText;

    /**
     * Found under R.id.rgpd_accept.
     */
    @NonNull
    public final android.widget.Button acceptButton;

    /**
     * Found under R.id.rgpd_refuse.
     */
    @NonNull
    public final android.widget.Button refuseButton;

    /**
     * Private, so an instance exists only once bind has found every view.
     */
    private ConsentRgpdInterstitialFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull fr.lantabex.pulsar.ui.widget.state.StateLayout stateView, @NonNull android.widget.LinearLayout interstitialContent, @NonNull android.widget.TextView settingsNameText, @NonNull android.widget.TextView brandText, @NonNull android.widget.Button acceptButton, @NonNull android.widget.Button refuseButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.stateView = stateView;
        this.interstitialContent = interstitialContent;
        this.settingsNameText = settingsNameText;
        this.brandText = brandText;
        this.acceptButton = acceptButton;
        this.refuseButton = refuseButton;
    }

    /**
     * Returns the same root that was passed to bind.
     */
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent.
     */
    @NonNull
    public static ConsentRgpdInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsentRgpdInterstitialFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attach false, so the root's layout params are built
        // for that parent. Attaching is left to the addView below.
        View root = inflater.inflate(fr.lantabex.pulsar.profile.R.layout.consent_rgpd_interstitial_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the view was added.
        return bind(root);
    }

    @NonNull
    public static ConsentRgpdInterstitialFragmentBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so the exception names the first id that is missing, by its
        // full resource name.
        androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.interstitial_toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.interstitial_toolbar));
        }
        fr.lantabex.pulsar.ui.widget.state.StateLayout stateView = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.rgpd_state);
        if (stateView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.rgpd_state));
        }
        android.widget.LinearLayout interstitialContent = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.rgpd_content);
        if (interstitialContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.rgpd_content));
        }
        android.widget.TextView settingsNameText = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.rgpd_settings_name);
        if (settingsNameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.rgpd_settings_name));
        }
        android.widget.TextView brandText = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.rgpd_brand);
        if (brandText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.rgpd_brand));
        }
        android.widget.Button acceptButton = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.rgpd_accept);
        if (acceptButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.rgpd_accept));
        }
        android.widget.Button refuseButton = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.rgpd_refuse);
        if (refuseButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.rgpd_refuse));
        }
        // Reached only when all seven lookups succeeded.
        return new ConsentRgpdInterstitialFragmentBinding((android.widget.LinearLayout) rootView, toolbar, stateView, interstitialContent, settingsNameText, brandText, acceptButton, refuseButton);
    }
}
