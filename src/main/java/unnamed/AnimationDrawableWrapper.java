/*
 * Presents a GifDrawable as a Glide drawable resource, reporting its class and size and releasing
 * it on recycle.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
public class AnimationDrawableWrapper extends DrawableResource<GifDrawable> {
    public AnimationDrawableWrapper(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void initialize() {
        // Prepares the first-frame bitmap for drawing as soon as the resource is initialized.
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public void recycle() {
        // Playback is stopped before the drawable's resources are recycled.
        drawable.stop();
        drawable.recycle();
    }
}
