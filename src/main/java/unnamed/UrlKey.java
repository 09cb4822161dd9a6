package unnamed;

/** URLs of the configuration that pages of the app open (FAQ, appointment, document collect...). */
public enum UrlKey implements TechnicalParam {
    APPOINTMENT,
    FAQ_URL,
    USEFUL_NUMBERS_URL_KEY,
    COLLECT_URL_KEY,
    SUBSCRIBE_CONSO_COLLECT_URL_KEY,
    SUBSCRIBE_IMMO_COLLECT_URL_KEY,
    SUBSCRIBE_REPRISE_PROPOSITION_URL_KEY,
    SUBSCRIBE_REPRISE_SIGNATURE_URL_KEY
}
