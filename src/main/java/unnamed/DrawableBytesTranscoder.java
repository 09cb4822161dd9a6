/*
 * Glide transcoder that turns a Drawable resource into bytes by delegating. Bitmap drawables are
 * wrapped in a pool-backed BitmapResource and go to the bitmap transcoder. GIF drawables go to the
 * GIF transcoder, and any other drawable yields null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    /**
     * Despite its name, this is the bitmap pool used when wrapping extracted bitmaps.
     */
    private final BitmapPool resourceTranscoder;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(BitmapPool resourceTranscoder,
            ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> gifDrawableBytesTranscoder) {
        this.resourceTranscoder = resourceTranscoder;
        this.bitmapTranscoder = bitmapBytesTranscoder;
        this.gifTranscoder = gifDrawableBytesTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode,
            Options options) {
        Drawable drawable = toTranscode.get();
        // BitmapDrawable is checked first. Its bitmap is rewrapped so that the bitmap transcoder
        // receives a Resource<Bitmap>.
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), resourceTranscoder), options);
        } else if (drawable instanceof GifDrawable) {
            // Passes the same resource object, only recast, rather than wrapping it anew.
            return gifTranscoder.transcode(castToGifDrawable(toTranscode), options);
        } else {
            // Only bitmap and GIF drawables are supported.
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> castToGifDrawable(Resource<Drawable> toCast) {
        // Unchecked double cast through the raw type. It is valid only because the caller has
        // already checked that the held drawable is a GifDrawable.
        return (Resource<GifDrawable>) (Resource) toCast;
    }
}
