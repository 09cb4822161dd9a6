package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DrawableResources {

    public static final int homeAsUp = R.drawable.home_as_up;
    public static final int homeIndicator = R.drawable.home_indicator;
    public static final int noConnectivityIcon = R.drawable.no_connectivity_icon;
    public static final int outbandConfirmedIcon = R.drawable.outband_confirmed_icon;
    public static final int outbandDeniedIcon = R.drawable.outband_denied_icon;
    public static final int outbandExpiredIcon = R.drawable.outband_expired_icon;

    /** The drawable of this id, for the context's theme. */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** The color the context's theme gives this attribute (a color or a color state list). */
    public static int getThemeColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    private DrawableResources() {
    }
}
