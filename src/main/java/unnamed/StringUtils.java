package unnamed;

import android.util.Patterns;
import android.webkit.URLUtil;

import org.jetbrains.annotations.Nullable;

/** String checks. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for an http or https URL of valid web address form. */
    public static boolean isValidUrl(@Nullable String url) {
        return url != null && URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
