package unnamed;

import fr.lantabex.pulsar.cards.ui.secretinformation.secretcode.SecretCodePresenter;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

/**
 * Factory lambda bound as SecretCode; each request gets a new SecretCodePresenter.
 */
final class SecretCodeDefinition extends Lambda<SecretCode> implements Function2<Scope, ParametersHolder, SecretCode> {
    public static final SecretCodeDefinition INSTANCE = new SecretCodeDefinition();

    SecretCodeDefinition() {
        super(2);
    }

    @Override
    @NotNull
    public final SecretCode invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The CardCodeDecoder passed in is the singleton from LocalStoreDefinition, so all
        // secret-code presenters share one decoder.
        return new SecretCodePresenter((Scheduler) factory.c(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardCodeDecoder) factory.c(Reflection.getOrCreateKotlinClass(CardCodeDecoder.class), null, null), (SecurPassStatusRepository) factory.c(Reflection.getOrCreateKotlinClass(SecurPassStatusRepository.class), null, null), (TagManager) factory.c(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (UserPreferencesWrapper) factory.c(Reflection.getOrCreateKotlinClass(UserPreferencesWrapper.class), null, null));
    }
}
