package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

/**
 * Memory-trim entry points on top of LruCache. Entry sizes come from the cached values themselves.
 */
public class LruResourceCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    private MemoryCache.ResourceRemovedListener listener;

    public LruResourceCache(final long maxSize) {
        super(maxSize);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void trimMemory(final int level) {
        // Levels from TRIM_MEMORY_BACKGROUND up take the first branch. UI_HIDDEN up to below
        // background, and RUNNING_CRITICAL (numerically lower), pass half of getMaxSize(). Any other level
        // does nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(final MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getSize(final Resource<?> value) {
        // A null value falls back to the parent's sizing. Otherwise the size is value.getSize().
        if (value == null) {
            return super.getSize(null);
        }
        return value.getSize();
    }

    @Override
    protected void onItemEvicted(final Key key, final Resource<?> oldValue) {
        MemoryCache.ResourceRemovedListener listener = this.listener;
        // Nothing is forwarded if no listener is set or oldValue is null.
        if (listener != null && oldValue != null) {
            listener.onResourceRemoved(oldValue);
        }
    }
}
