package fr.lantabex.pulsar.accounts.ui.ribiban;

import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions;

import java.io.File;

import unnamed.Callback0;
import unnamed.FileIntents;
import unnamed.FunctionBase;
import unnamed.NoResult;

/**
 * Runs after the toaster completes. It either shares the PDF or opens it in a viewer, with the
 * MIME type application/pdf in both cases.
 */
final class ShareOrOpenPdfAction extends FunctionBase implements Callback0 {
    final boolean isShare;
    final RibIbanActivity activity;
    final File file;

    @Override
    public Object invoke() {
        openOrShare();
        return NoResult.INSTANCE;
    }

    public final void openOrShare() {
        if (isShare) {
            ActivityExtensions.shareFile(activity, file, "application/pdf", null, null, null, 28, null);
        } else {
            FileIntents.openFile(activity, file, "application/pdf");
        }
    }

    ShareOrOpenPdfAction(boolean isShare, RibIbanActivity activity, File file) {
        super(0);
        this.isShare = isShare;
        this.activity = activity;
        this.file = file;
    }
}
