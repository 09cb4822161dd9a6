/*
 * Three result outcomes, each carrying a string code; ERROR has none, so getCode returns null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public enum ResultCode {
    OK("OK"),
    TIME_LIMIT("DELAI"),
    ERROR(null);

    @Nullable
    private final String code;

    ResultCode(String code) {
        this.code = code;
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }
}
