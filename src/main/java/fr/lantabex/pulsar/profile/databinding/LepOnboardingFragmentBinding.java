/*
 * Gives typed access to the views of R.layout.lep_onboarding_fragment: a LinearLayout root and
 * five children found by id. inflate creates the layout and passes it to bind. bind throws
 * NullPointerException on the first child it cannot find, so no binding with missing views is ever
 * built. Each field is fixed once found and never null.
 */
package fr.lantabex.pulsar.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of lep_onboarding_fragment.xml, as the view-binding generator writes it. */
public final class LepOnboardingFragmentBinding implements ViewBinding {
    /**
     * The inflated root. bind casts the given view to LinearLayout, so any other root type fails
     * there.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Found under R.id.interstitial_toolbar, the id the consent interstitial binding also uses.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Found under R.id.lep_onboarding_state.
     */
    @NonNull
    public final fr.lantabex.pulsar.ui.widget.state.StateLayout stateLayout;

    /**
     * Found under R.id.lep_onboarding_title.
     */
    @NonNull
    public final android.widget.TextView title;

    /**
     * Found under R.id.lep_onboarding_mention.
     */
    @NonNull
    public final android.widget.TextView mention;

    /**
     * Found under R.id.lep_onboarding_transmit.
     */
    @NonNull
    public final android.widget.Button transmitButton;

    /**
     * Private: bind is the only way to get an instance.
     */
    private LepOnboardingFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull fr.lantabex.pulsar.ui.widget.state.StateLayout stateLayout, @NonNull android.widget.TextView title, @NonNull android.widget.TextView mention, @NonNull android.widget.Button transmitButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.stateLayout = stateLayout;
        this.title = title;
        this.mention = mention;
        this.transmitButton = transmitButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing no parent and false, so the root has no parent-made layout params.
     */
    @NonNull
    public static LepOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LepOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives params fitted to it. The view joins
        // the parent only through the addView below.
        View root = inflater.inflate(fr.lantabex.pulsar.profile.R.layout.lep_onboarding_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LepOnboardingFragmentBinding bind(@NonNull View rootView) {
        // Each id is searched among the root's descendants in field order. The first one not found
        // is named in the exception, so later lookups are never reached.
        androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.interstitial_toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.interstitial_toolbar));
        }
        fr.lantabex.pulsar.ui.widget.state.StateLayout stateLayout = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.lep_onboarding_state);
        if (stateLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.lep_onboarding_state));
        }
        android.widget.TextView title = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.lep_onboarding_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.lep_onboarding_title));
        }
        android.widget.TextView mention = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.lep_onboarding_mention);
        if (mention == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.lep_onboarding_mention));
        }
        android.widget.Button transmitButton = ViewBindings.findChildViewById(rootView, fr.lantabex.pulsar.profile.R.id.lep_onboarding_transmit);
        if (transmitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(fr.lantabex.pulsar.profile.R.id.lep_onboarding_transmit));
        }
        // Reached only when all five lookups found their views.
        return new LepOnboardingFragmentBinding((android.widget.LinearLayout) rootView, toolbar, stateLayout, title, mention, transmitButton);
    }
}
