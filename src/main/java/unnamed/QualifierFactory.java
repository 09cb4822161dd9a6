package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;

/** Koin qualifiers of the REST clients and named values. */
public final class QualifierFactory {

    private QualifierFactory() {
    }

    /** The REST client of the bank API (HAL+JSON bodies). */
    @NotNull
    public static Qualifier connectionQualifier() {
        return QualifierKt.named("connection");
    }

    /** The REST client sending plain JSON bodies. */
    @NotNull
    public static Qualifier jsonQualifier() {
        return QualifierKt.named("json");
    }

    /** The app's name as the digital parameters know it. */
    @NotNull
    public static Qualifier stringQualifier() {
        return QualifierKt.named("appName");
    }

    /** The accounts picker of coach notifications. */
    @NotNull
    public static Qualifier create() {
        return QualifierKt.named("coachNotificationsAccountsChoice");
    }
}
