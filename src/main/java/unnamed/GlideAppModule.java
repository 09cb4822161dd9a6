package unnamed;

import android.content.Context;

public abstract class GlideAppModule extends GlideModuleBase {
    /**
     * Returning true keeps Glide modules declared in the manifest parsed as well.
     */
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, com.bumptech.glide.b builder) {
        // Do nothing.
    }
}
