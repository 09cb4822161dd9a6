package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An amount ready to show: its text ("1 234,50 €", "+" before a positive amount when asked) and
 * how to show it: a text colour attribute, or the text appearances of its main part, its decimals
 * and its currency.
 */
public final class FormattedAmount {

    @NotNull
    private final Amount amount;
    @Nullable
    private final Integer color;
    private final boolean addPositiveSign;
    @Nullable
    private final Integer mainAppearance;
    @Nullable
    private final Integer decimalsAppearance;
    @Nullable
    private final Integer currencyAppearance;

    public FormattedAmount(@NotNull Amount amount, @Nullable Integer color, boolean addPositiveSign) {
        this(amount, color, addPositiveSign, null, null, null);
    }

    /** Default-argument form: bit 2 of mask set means no colour, bit 4 no "+" sign. */
    public FormattedAmount(@NotNull Amount amount, @Nullable Integer color, boolean addPositiveSign, int mask, @Nullable DefaultConstructorMarker marker) {
        this(amount, (mask & 2) != 0 ? null : color, (mask & 4) == 0 && addPositiveSign);
    }

    public FormattedAmount(@NotNull Amount amount, int mainAppearance, int decimalsAppearance, int currencyAppearance) {
        this(amount, null, false, mainAppearance, decimalsAppearance, currencyAppearance);
    }

    private FormattedAmount(Amount amount, Integer color, boolean addPositiveSign, Integer mainAppearance,
                            Integer decimalsAppearance, Integer currencyAppearance) {
        this.amount = amount;
        this.color = color;
        this.addPositiveSign = addPositiveSign;
        this.mainAppearance = mainAppearance;
        this.decimalsAppearance = decimalsAppearance;
        this.currencyAppearance = currencyAppearance;
    }

    /** The amount shown. */
    @NotNull
    public Amount getAmount() {
        return amount;
    }

    @NotNull
    public String getFormatted() {
        return amount.formatted(addPositiveSign);
    }

    @NotNull
    public TextResource getText() {
        return LabelFactory.fromString(getFormatted());
    }
}
