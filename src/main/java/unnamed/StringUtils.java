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

    /** The text with its first letter in upper case: "mai 2024" gives "Mai 2024". */
    public static String capitalize(@Nullable String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(java.util.Locale.FRANCE) + text.substring(1);
    }
}
