/*
 * Immutable holder of minimum and maximum width and height for size calculation, each exposed
 * through its own getter.
 */
package unnamed;

/** Layout bounds given to a SizeCalculator: min and max width and height. */
public final class Bounds {
    private final float minWidth;
    private final float maxWidth;
    private final float minHeight;
    private final float maxHeight;

    /**
     * Values are stored as given; nothing here enforces that a minimum is at most its maximum.
     */
    public Bounds(float minWidth, float maxWidth, float minHeight, float maxHeight) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMaxHeight() {
        return maxHeight;
    }
}
