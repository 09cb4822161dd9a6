/*
 * WebViewClient that opens PDF links through the app's own PDF opener instead of loading them in
 * the WebView, and passes SSL errors to an injected action. When a navigation's URI path ends in
 * .pdf, the host Activity opens it with ContextUtilsKt.openPdf and is then finished. Any other
 * navigation, or one whose WebView has no Activity context, falls back to the default
 * WebViewClient behaviour.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public final class PdfAwareWebViewClient extends WebViewClient {
    @NotNull
    private final SslProceedAction sslErrorProceedHandler;

    public PdfAwareWebViewClient(@NotNull SslProceedAction sslErrorProceedHandler) {
        Intrinsics.checkNotNullParameter(sslErrorProceedHandler, "sslErrorProceedHandler");
        this.sslErrorProceedHandler = sslErrorProceedHandler;
    }

    @Override
    public void onReceivedSslError(@NotNull WebView view, @NotNull SslErrorHandler handler, @NotNull SslError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(error, "error");
        Timber.d("WebView receiveed ssl error");
        sslErrorProceedHandler.handle(handler);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable WebResourceRequest request) {
        Timber.d(Intrinsics.stringPlus("Window open with url ", request == null ? null : request.getUrl()));
        Uri url = request == null ? null : request.getUrl();

        String str = null;

        // Only URLs whose path ends with ".pdf" (ignoring case) are intercepted
        boolean isPdf = false;
        if (url != null) {
            // getPath excludes the query and fragment. A path such as /docs/Report.PDF matches,
            // while /docs/report.pdf.html does not. A null request, URI or path counts as not a
            // PDF.
            String path = url.getPath();
            if (path != null) {
                isPdf = StringsKt.endsWith(path, ".pdf", true);
            }
        }
        if (isPdf) {
            str = url.toString();
        }
        if (str == null) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        Activity activity = null;
        if (view != null) {
            Context context = view.getContext();

            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity != null) {
                // The full URI string, query included, is passed on. Finishing the activity and
                // returning true stops the WebView from loading the URL itself.
                ContextUtilsKt.openPdf(activity, str);
                activity.finish();
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
