/*
 * Koin definition that ModuleSetup registers as the SecureStorage singleton; invoke builds a
 * DefaultSecureStorage from four collaborators resolved from the scope and returns it under the
 * SecureStorage type.
 */
package fr.lantabex.pulsar.sdk.configuration;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import unnamed.Base64Codec;
import unnamed.DefaultSecureStorage;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyStoreRepository;
import kotlin.jvm.internal.Lambda;
import unnamed.Logger;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.SecureStorage;

final class SecureStorageDefinition extends Lambda<SecureStorage> implements Function2<org.koin.core.scope.Scope, ParametersHolder, SecureStorage> {
    /**
     * Stateless shared instance.
     */
    public static final SecureStorageDefinition INSTANCE = new SecureStorageDefinition();

    @Override
    @NotNull
    public final SecureStorage invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context, Logger, Base64Codec and KeyStoreRepository are all unqualified lookups; because
        // the registration lists no secondary types, asking Koin for DefaultSecureStorage directly
        // does not reach this definition.
        return new DefaultSecureStorage((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (Logger) scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null), (Base64Codec) scope.get(Reflection.getOrCreateKotlinClass(Base64Codec.class), null, null), (KeyStoreRepository) scope.get(Reflection.getOrCreateKotlinClass(KeyStoreRepository.class), null, null));
    }

    SecureStorageDefinition() {
        // Arity 2 for invoke's arguments.
        super(2);
    }
}
