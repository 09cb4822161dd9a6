/*
 * Exposes two float dimensions of one object through getters.
 */
package unnamed;

public interface DimensionPair {
    float getFirstDimension();

    float getSecondDimension();
}
