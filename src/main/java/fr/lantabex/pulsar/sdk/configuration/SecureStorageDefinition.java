package fr.lantabex.pulsar.sdk.configuration;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import unnamed.Base64Codec;
import unnamed.DefaultSecureStorage;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.KeyStoreRepository;
import unnamed.Lambda;
import unnamed.Logger;
import unnamed.ParametersHolder;
import unnamed.Reflection;
import unnamed.SecureStorage;

/**
 * Produces the SecureStorage interface type. It is backed by a DefaultSecureStorage built from a
 * Context, a Logger, a Base64Codec and a KeyStoreRepository.
 */
final class SecureStorageDefinition extends Lambda<SecureStorage> implements Function2<org.koin.core.scope.Scope, ParametersHolder, SecureStorage> {
    public static final SecureStorageDefinition INSTANCE = new SecureStorageDefinition();

    @Override
    @NotNull
    public final SecureStorage invoke(@NotNull org.koin.core.scope.Scope scope, @NotNull ParametersHolder it) {
        Intrinsics.f(scope, "$this$single");
        Intrinsics.f(it, "it");
        // The declared return type exposes only SecureStorage, not DefaultSecureStorage. All four
        // requests pass a null qualifier.
        return new DefaultSecureStorage((Context) scope.c(Reflection.b(Context.class), null, null), (Logger) scope.c(Reflection.b(Logger.class), null, null), (Base64Codec) scope.c(Reflection.b(Base64Codec.class), null, null), (KeyStoreRepository) scope.c(Reflection.b(KeyStoreRepository.class), null, null));
    }

    SecureStorageDefinition() {
        super(2);
    }
}
