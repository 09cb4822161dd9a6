package unnamed;

/**
 * A basic class for a pair of ints.
 */
public class IntPair {
    /** The first value in the pair. */
    public final int first;
    /** The second value in the pair. */
    public final int second;

    /** Creates a pair of ints. */
    public IntPair(int first, int second) {
        // Immutable. Without equals or hashCode, two pairs compare by identity.
        this.first = first;
        this.second = second;
    }
}
