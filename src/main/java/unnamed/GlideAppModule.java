/*
 * Glide library module base that keeps manifest module parsing enabled and leaves the builder
 * unchanged. Because it is abstract, it is only used through subclasses.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.module.LibraryGlideModule;

public abstract class GlideAppModule extends LibraryGlideModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        // Do nothing.
    }
}
