package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class CardsStrings {

    public static final int phoneConfirmationDefault = R.string.cards_strings_phone_confirmation_default;
    public static final int phoneConfirmationWithReference = R.string.cards_strings_phone_confirmation_with_reference;

    private CardsStrings() {
    }
}
