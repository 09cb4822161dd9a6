/*
 * Static int aliases for generated resources, one name per layout or view id. Each constant takes
 * the value of the R field it names, so code can refer to either name.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class LayoutIds {

    public static final int activity_content = R.layout.activity_content;
    public static final int card_fraud_declaration_fragment = R.layout.card_fraud_declaration_fragment;
    public static final int card_generic_message_fragment = R.layout.card_generic_message_fragment;
    public static final int frameToolbar = R.layout.frame_toolbar;
    /**
     * This is a view id, not a layout, like switchView below; passing it where a layout is
     * expected would fail to inflate.
     */
    public static final int imageView = R.id.imageView;
    public static final int listScreen = R.layout.list_screen;
    public static final int listScreen2 = R.layout.list_screen2;
    public static final int securPassBiometricEnrolment = R.layout.secur_pass_biometric_enrolment;
    public static final int securPassContextOutbandOperationFragment = R.layout.secur_pass_context_outband_operation_fragment;
    public static final int secur_pass_verify_card = R.layout.secur_pass_verify_card;
    public static final int switchView = R.id.switchView;

    /**
     * The constructor is private, so the holder cannot be instantiated from outside; only its
     * constants are used.
     */
    private LayoutIds() {
    }
}
