package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Formats values shown on screens: an amount ("1 234,50 €") and, on the shared instance, a long
 * reference such as an IBAN in groups of four characters ("FR76 9999 9000 ...").
 */
public final class AmountFormatter {

    private static final AmountFormatter INSTANCE = new AmountFormatter();

    private AmountFormatter() {
    }

    @NotNull
    public static AmountFormatter getInstance() {
        return INSTANCE;
    }

    /** The amount with its currency; "" for none. */
    @NotNull
    public static String format(@Nullable Amount amount) {
        return amount == null ? "" : amount.formatted(false);
    }

    /** The value without spaces, in groups of four separated by a space; "" for none. */
    @NotNull
    public String format(@Nullable String value) {
        if (value == null) {
            return "";
        }
        String compact = value.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < compact.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(compact.charAt(i));
        }
        return grouped.toString();
    }
}
