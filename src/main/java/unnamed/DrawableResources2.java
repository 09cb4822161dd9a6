package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class DrawableResources2 {

    public static final int card_background_edit_text_enabled = R.drawable.card_background_edit_text_enabled;
    public static final int confirmation = R.drawable.confirmation;
    public static final int transfer_amount_background = R.drawable.transfer_amount_background;

    private DrawableResources2() {
    }
}
