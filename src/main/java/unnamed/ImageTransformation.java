/*
 * Transforms a Glide Resource for a target width and height; as a Key it also contributes to
 * Glide's cache keys.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ImageTransformation<T> extends Key {
    Resource<T> transform(
            Context context,
            Resource<T> resource,
            int outWidth,
            int outHeight);
}
