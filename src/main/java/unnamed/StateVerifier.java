package unnamed;

/**
 * Recycled-state flag of a pooled object (Glide's StateVerifier, with the setter PoolFactory
 * calls from outside Glide's package).
 */
public abstract class StateVerifier {
    public static StateVerifier newInstance() {
        return new DefaultStateVerifier();
    }

    /** Throws if the object was released to its pool and is still being used. */
    public abstract void throwIfRecycled();

    public abstract void setRecycled(boolean isRecycled);

    private static final class DefaultStateVerifier extends StateVerifier {
        private volatile boolean isReleased;

        @Override
        public void throwIfRecycled() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            this.isReleased = isRecycled;
        }
    }
}
