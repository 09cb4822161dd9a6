package unnamed;

/** Web pages of the bank's site that the app shows (the agencies and cash machines locator). */
public enum WebPage implements TechnicalParam {
    AGENCY_CASH_MACHINE
}
