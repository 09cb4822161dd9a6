/*
 * Helpers for downloadable fonts. fetchFontFamily queries a font provider for a FontFamilyResult,
 * whose FontInfo entries buildTypeface turns into a Typeface, and fetchFont runs a whole request
 * either blocking or asynchronously. FontFamilyResult and FontInfo are holders filled once at
 * construction. fetchFont routes its callback through HandlerFontCallback together with the
 * supplied Handler.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;

public class FontsContractHelper {

    public static Typeface buildTypeface(Context context,
        CancellationSignal cancellationSignal,
        FontInfo[] fonts) {
        // Style is fixed at 0 here, so callers cannot ask for another style through this method.
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal,
            fonts, 0);
    }

    public static class FontFamilyResult {

        private final int statusCode;
        private final FontInfo[] fonts;

        @Deprecated
        public FontFamilyResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        static FontFamilyResult create(int statusCode, FontInfo[] fonts) {
            return new FontFamilyResult(statusCode, fonts);
        }

        public FontInfo[] getFonts() {
            // Returns the stored array itself, so changes a caller makes to it are seen by every
            // later getFonts call.
            return fonts;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public static class FontInfo {
        private final Uri uri;
        private final int ttcIndex;
        private final int weight;
        private final boolean italic;
        private final int resultCode;

        @Deprecated
        public FontInfo(Uri uri,
            int ttcIndex, int weight,
            boolean italic, int resultCode) {
            // A null uri makes Preconditions.checkNotNull throw; the other fields accept any
            // value.
            this.uri = Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        static FontInfo create(Uri uri,
            int ttcIndex, int weight,
            boolean italic, int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        public int getResultCode() {
            return resultCode;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public Uri getUri() {
            return uri;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }

    public static class FontRequestCallback {
        public void onTypefaceLoaded(Typeface typeface) { throw null;}

        public void onTypefaceRequestFailed(int reason) { throw null;}
    }

    public static Typeface fetchFont(Context context,
        FontRequest request, int style, boolean isBlockingFetch, int timeout,
        final Handler handler,
        final FontRequestCallback cb) {
        // Both fetch paths report to cb through this wrapper, which also receives the Handler.
        HandlerFontCallback wrapper = new HandlerFontCallback(cb, handler);

        if (isBlockingFetch) {
            // Blocking path; it is the only one that receives timeout.
            return FontRequestRunner.requestFontSync(
                context, request, wrapper, style, timeout);
        } else {
            // Non-blocking path: passes null as the fourth argument and leaves timeout unused,
            // returning whatever requestFontAsync returns.
            return FontRequestRunner.requestFontAsync(
                context, request, style, null, wrapper);
        }
    }

    public static FontFamilyResult fetchFontFamily(Context context,
        CancellationSignal cancellationSignal,
        FontRequest request) throws PackageManager.NameNotFoundException {
        // A PackageManager.NameNotFoundException raised during the provider query propagates to
        // the caller.
        return FontProviderQuery.getFontFamilyResult(context, request, cancellationSignal);
    }

}
