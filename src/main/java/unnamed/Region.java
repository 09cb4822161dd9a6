/*
 * Seven regions, each tied to a distinct single-letter code string that getCode returns.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum Region {
    FRANCE("A"),
    EUROPE("B"),
    AFRICA("C"),
    NORTH_AMERICA("D"),
    SOUTH_AMERICA("E"),
    ASIA("F"),
    OCEANIA("G");


    @NotNull
    private final String code;

    Region(String code) {
        this.code = code;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }
}
