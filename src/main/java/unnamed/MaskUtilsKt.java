/*
 * Masks account numbers or IBANs for display. It keeps a few leading and trailing characters
 * around exactly three bullet characters, and separately splits out just those visible ends as a
 * two-element array. Null input gives an empty string or two empty strings, so callers never
 * receive null.
 */
package unnamed;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaskUtilsKt {
    @NotNull
    public static final String maskAccountNumber(@Nullable String ibanOrAccountNumber) {
        String result = "";
        if (ibanOrAccountNumber != null) {
            int length = ibanOrAccountNumber.length();
            // Values of up to 2 characters stay unmasked
            if (!(length >= 0 && length <= 2)) {
                // Lengths 3 to 5 keep one character at each end, so "12345" becomes "1•••5".
                // Longer values keep two, so "FR7612" becomes "FR•••12", whatever the hidden
                // length.
                if (3 <= length && length <= 5) {
                    ibanOrAccountNumber = maskCenter(ibanOrAccountNumber, 1);
                } else {
                    ibanOrAccountNumber = maskCenter(ibanOrAccountNumber, 2);
                }
            }
            if (ibanOrAccountNumber != null) {
                result = ibanOrAccountNumber;
            }
        }
        return result;
    }

    @NotNull
    public static final String[] splitMaskedEnds(@Nullable String ibanOrAccountNumber) {
        String[] parts;
        if (ibanOrAccountNumber == null) {
            parts = null;
        } else {
            int length = ibanOrAccountNumber.length();
            // 0 or 1 characters give two empty strings, and "123" gives "1" and "3". Four or more
            // characters give two at each end, so "ABCD" gives "AB" and "CD".
            if (length >= 0 && length <= 1) {
                parts = new String[]{"", ""};
            } else {
                parts = 2 <= length && length <= 3
                        ? new String[]{StringsKt.take(ibanOrAccountNumber, 1), StringsKt.takeLast(ibanOrAccountNumber, 1)}
                        : new String[]{StringsKt.take(ibanOrAccountNumber, 2), StringsKt.takeLast(ibanOrAccountNumber, 2)};
            }
        }

        // Null input falls back to two empty strings instead of returning null.
        return parts == null ? new String[]{"", ""} : parts;
    }

    private static final String maskCenter(String value, int drop) {
        // Always inserts three bullets, so the output length does not reveal how many characters
        // were hidden.
        return StringsKt.take(value, drop) + StringsKt.repeat("\u2022", 3) + StringsKt.takeLast(value, drop);
    }
}
