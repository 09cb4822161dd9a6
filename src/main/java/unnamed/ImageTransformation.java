package unnamed;

import android.content.Context;

public interface ImageTransformation<T> extends CacheKey {
    /**
     * Also a CacheKey. Returns a resource for the requested output size.
     */
    ImageResource<T> transform(
            Context context,
            ImageResource<T> resource,
            int outWidth,
            int outHeight);
}
