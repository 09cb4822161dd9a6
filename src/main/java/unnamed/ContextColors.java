package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Colors, drawables and sizes read from a Context. */
public final class ContextColors {

    private ContextColors() {
    }

    @ColorInt
    public static int getColor(@NotNull Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    @Nullable
    public static Drawable getDrawableCompat(@NotNull Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** Pixels for a size in density-independent pixels, rounded. */
    public static int dpToPx(@NotNull Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDimensionPixelSize(@NotNull Context context, @DimenRes int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * The color the context's theme gives this attribute; 0 (transparent) when the theme does not
     * define it.
     */
    @ColorInt
    /** The colour the theme gives this attribute. */
    public static int getColorFromAttr(@NotNull Context context, @AttrRes int attr) {
        return resolveColor(context, attr);
    }

    public static int resolveColor(@NotNull Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /** A tinted copy of the drawable, or null when there is no such drawable. */
    @Nullable
    public static Drawable tintDrawable(@NotNull Context context, @DrawableRes int id, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
