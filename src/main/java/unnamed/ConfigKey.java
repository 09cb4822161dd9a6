package unnamed;

import org.jetbrains.annotations.Nullable;

/** Keys of the app module's configuration: the biometry feature and the app-wide URLs. */
public enum ConfigKey implements Feature, TechnicalParam {
    BIOMETRY,
    LEGAL_NOTICE_URL_KEY,
    MAKE_SUGGESTION_URL_KEY,
    NOTIFICATIONS_URL_KEY,
    PLANETEPARAINAGE_URL_KEY,
    REPORT_BUG_MAIL_KEY,
    RGPD_URL_KEY,
    VERYPOP_URL_KEY;

    @Nullable
    @Override
    public String getKey() {
        return name();
    }
}
