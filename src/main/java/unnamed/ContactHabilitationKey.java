package unnamed;

/** Contact features granted per user. */
public enum ContactHabilitationKey implements HabilitationKey {
    CONTACT_ADVISOR_ENABLED
}
