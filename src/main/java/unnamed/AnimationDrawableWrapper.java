package unnamed;

public class AnimationDrawableWrapper extends BaseDrawableResource<AnimatedDrawable> {
    public AnimationDrawableWrapper(AnimatedDrawable drawable) {
        super(drawable);
    }

    /**
     * Prepares only the first frame ahead of drawing.
     */
    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public Class<AnimatedDrawable> getResourceClass() {
        return AnimatedDrawable.class;
    }

    @Override
    public int getFrameCount() {
        return drawable.getSize();
    }

    /**
     * Stops playback before recycling the drawable.
     */
    @Override
    public void dispose() {
        drawable.stop();
        drawable.recycle();
    }
}
