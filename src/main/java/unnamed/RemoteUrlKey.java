package unnamed;

/** URLs of the subscription feature module's pages: the loan simulators and the insurance partner. */
public enum RemoteUrlKey implements TechnicalParam {
    SUBSCRIBE_CONSO_LOAN_URL_KEY,
    SUBSCRIBE_IMMO_REAL_ESTATE_LOAN_URL_KEY,
    SUBSCRIBE_CZEN_URL_KEY,
    SUBSCRIBE_CONSO_POTENTIEL_URL_KEY
}
