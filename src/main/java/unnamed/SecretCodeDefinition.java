/*
 * Returns a new SecretCodePresenter for each SecretCode lookup.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.secretinformation.secretcode.SecretCodePresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SecretCodeDefinition extends Lambda<SecretCode> implements Function2<Scope, ParametersHolder, SecretCode> {
    public static final SecretCodeDefinition INSTANCE = new SecretCodeDefinition();

    SecretCodeDefinition() {
        super(2);
    }

    /**
     * Takes the CardCodeDecoder singleton plus Scheduler, a status repository, TagManager and
     * UserPreferencesWrapper. Since the decoder is single, every SecretCode presenter shares one
     * decoder, and the first lookup also builds CardRepository for it.
     */
    @Override
    @NotNull
    public final SecretCode invoke(@NotNull Scope factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new SecretCodePresenter((Scheduler) factory.get(Reflection.getOrCreateKotlinClass(Scheduler.class), null, null), (CardCodeDecoder) factory.get(Reflection.getOrCreateKotlinClass(CardCodeDecoder.class), null, null), (SecurPassStatusRepository) factory.get(Reflection.getOrCreateKotlinClass(SecurPassStatusRepository.class), null, null), (TagManager) factory.get(Reflection.getOrCreateKotlinClass(TagManager.class), null, null), (UserPreferencesWrapper) factory.get(Reflection.getOrCreateKotlinClass(UserPreferencesWrapper.class), null, null));
    }
}
