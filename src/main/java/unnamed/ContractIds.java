package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ContractIds {

    public static final int action_button = R.id.action_button;
    public static final int bottom_part = R.id.bottom_part;
    public static final int primary_button = R.id.primary_button;
    public static final int secondary_button = R.id.secondary_button;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int title_text = R.id.title_text;

    private ContractIds() {
    }
}
