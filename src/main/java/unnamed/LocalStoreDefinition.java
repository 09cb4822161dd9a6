/*
 * Creates the single CardCodeDecoder from CardRepository, UserBapiRepository and Base64Codec.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class LocalStoreDefinition extends Lambda<CardCodeDecoder> implements Function2<Scope, ParametersHolder, CardCodeDecoder> {
    public static final LocalStoreDefinition INSTANCE = new LocalStoreDefinition();

    LocalStoreDefinition() {
        super(2);
    }

    /**
     * configure registers it as single, so every SecretCode presenter receives this one decoder.
     * CardRepository is resolved first; UserBapiRepository and Base64Codec must come from
     * elsewhere in the Koin application.
     */
    @Override
    @NotNull
    public final CardCodeDecoder invoke(@NotNull Scope single, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CardCodeDecoder((CardRepository) single.get(Reflection.getOrCreateKotlinClass(CardRepository.class), null, null), (UserBapiRepository) single.get(Reflection.getOrCreateKotlinClass(UserBapiRepository.class), null, null), (Base64Codec) single.get(Reflection.getOrCreateKotlinClass(Base64Codec.class), null, null));
    }
}
