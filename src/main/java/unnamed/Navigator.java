package unnamed;

import android.app.Activity;
import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * The app's main navigation around a top-level screen: it wraps the screen's content, binds the
 * navigation to the screen while it is resumed and logs out from it.
 */
public interface Navigator {

    /** Records the navigation item of the screen now shown. */
    void setSelectedFeature(@NotNull Activity activity, int featureId);

    void onResume(@NotNull Activity activity);

    void onStop(@NotNull Activity activity);

    /** The content view inside the navigation container (the container itself if already wrapped). */
    @NotNull
    View getContentContainer(@NotNull Activity activity, @NotNull View contentView);

    /** The navigation container holding the layout, inflated. */
    @NotNull
    View inflateContainer(@NotNull Activity activity, int layoutId);

    void attachNavigation(@NotNull Activity activity);

    void logout(@NotNull Activity activity);
}
