/*
 * Runs when the PDF toaster finishes. With isShare true it hands the downloaded file to a share
 * flow; otherwise it opens the file with an open-file intent. Both use the PDF MIME type.
 */
package fr.lantabex.pulsar.accounts.ui.ribiban;

import fr.lantabex.pulsar.sdk.utils.extension.android.ActivityExtensions;

import java.io.File;

import kotlin.jvm.functions.Function0;
import unnamed.FileIntents;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ShareOrOpenPdfAction extends Lambda implements Function0 {
    final boolean isShare;
    final RibIbanActivity activity;
    final File file;

    @Override
    public Object invoke() {
        openOrShare();
        return Unit.INSTANCE;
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
