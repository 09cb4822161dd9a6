package unnamed;

import org.jetbrains.annotations.NotNull;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;

/** Koin qualifiers of the shared definitions. */
public final class Qualifiers {

    private Qualifiers() {
    }

    /** The repositories' REST client provider. */
    @NotNull
    public static Qualifier providerQualifier() {
        return QualifierKt.named("provider");
    }

    /** The OkHttpClient of the bank API. */
    @NotNull
    public static Qualifier okHttpClientQualifier() {
        return QualifierKt.named("okHttpClient");
    }

    /** The configuration repository of the accounts API. */
    @NotNull
    public static Qualifier configRepositoryQualifier() {
        return QualifierKt.named("configRepository");
    }

    /** The accounts picker of coach analyses. */
    @NotNull
    public static Qualifier coachAccountsChoice() {
        return QualifierKt.named("coachAccountsChoice");
    }
}
