/*
 * Holds two strings, either possibly null, and gives them StringPair's getters, value equality,
 * hashing and a readable toString.
 */
package unnamed;

import java.util.Objects;

/** The value class behind StringPair (AutoValue style: two strings, value equality). */
final class StringPairValue extends StringPair {
    private final String first;
    private final String second;

    StringPairValue(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getFirst() {
        return first;
    }

    @Override
    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        // Equal to any StringPair with equal getters, not only this class; two nulls in the same
        // place count as equal.
        return o instanceof StringPair && Objects.equals(first, ((StringPair) o).getFirst())
                && Objects.equals(second, ((StringPair) o).getSecond());
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same two fields keeps hashCode in line with equals.
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "StringPair{first=" + first + ", second=" + second + "}";
    }
}
