/*
 * Switches the RIB/IBAN screen to its unavailable state when the loader invokes it. The download
 * button is relabelled as back and closes the activity, the share button is hidden, and the dock
 * and the unavailability message are shown.
 */
package fr.lantabex.pulsar.accounts.ui.ribiban;

import android.view.View;
import android.widget.Button;

import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.RibIbanLayoutBinding;
import unnamed.StringIds;

final class UnavailableBinding extends Lambda implements Function0 {
    final RibIbanLayoutBinding binding;
    final RibIbanActivity activity;

    private static final void onCloseClick(RibIbanActivity activity, View view) {
        ActivityExtensions.close(activity, null, false, 3, null);
    }

    @Override
    public Object invoke() {
        bind();
        return Unit.INSTANCE;
    }

    public final void bind() {
        binding.download.setText(StringIds.common_back);
        Button download = binding.download;
        // The download button is reused as the back action, so this listener closes the screen
        // instead of requesting a PDF.
        download.setOnClickListener(view -> onCloseClick(activity, view));
        View share = binding.share;
        share.setVisibility(View.GONE);
        View dock = binding.dock;
        dock.setVisibility(View.VISIBLE);
        View unavailability = binding.unavailability;
        unavailability.setVisibility(View.VISIBLE);
    }

    UnavailableBinding(RibIbanLayoutBinding binding, RibIbanActivity activity) {
        super(0);
        this.binding = binding;
        this.activity = activity;
    }
}
