package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Picks the byte transcoder by the drawable's runtime type.
 */
public final class DrawableBytesTranscoder implements DataTranscoder<Drawable, byte[]> {
    private final BitmapStore resourceTranscoder;
    private final DataTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final DataTranscoder<GifImageDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(BitmapStore resourceTranscoder,
            DataTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
            DataTranscoder<GifImageDrawable, byte[]> gifDrawableBytesTranscoder) {
        this.resourceTranscoder = resourceTranscoder;
        this.bitmapTranscoder = bitmapBytesTranscoder;
        this.gifTranscoder = gifDrawableBytesTranscoder;
    }

    @Override
    public ResourceHandle<byte[]> transcode(ResourceHandle<Drawable> toTranscode,
            TranscodeOptions options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a handle tied to resourceTranscoder before it is encoded.
            return bitmapTranscoder.transcode(
                    BitmapResourceHandle.obtain(((BitmapDrawable) drawable).getBitmap(), resourceTranscoder), options);
        } else if (drawable instanceof GifImageDrawable) {
            // The same handle is reused; the cast holds because the instanceof check above
            // matched.
            return gifTranscoder.transcode(castToGifDrawable(toTranscode), options);
        } else {
            // Only bitmap and GIF drawables are supported.
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static ResourceHandle<GifImageDrawable> castToGifDrawable(ResourceHandle<Drawable> toCast) {
        // Goes through the raw type because generic types do not convert directly.
        return (ResourceHandle<GifImageDrawable>) (ResourceHandle) toCast;
    }
}
