/*
 * Constructs a UserRepository from a UserBapiRepository, the AppConfig, the AppLogger and the
 * ResourceStore, each resolved from the scope and passed in that order. Its result type is the
 * UserRepository that the synthesis and transaction-details view models request.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import unnamed.AppConfig;
import unnamed.AppLogger;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import unnamed.ResourceStore;
import unnamed.UserBapiRepository;
import unnamed.UserRepository;

final class UserRepositoryFactoryDefinition extends Lambda<UserRepository> implements Function2<Scope, ParametersHolder, UserRepository> {
    public static final UserRepositoryFactoryDefinition INSTANCE = new UserRepositoryFactoryDefinition();

    @NotNull
    @Override
    public final UserRepository invoke(@NotNull Scope $this$factory, @NotNull ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each invocation creates a new repository object rather than returning a stored one,
        // since the class keeps no reference to what it builds. Injection parameters are not used.
        return new UserRepository((UserBapiRepository)$this$factory.get(Reflection.getOrCreateKotlinClass(UserBapiRepository.class), null, null), (AppConfig)$this$factory.get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null), (AppLogger)$this$factory.get(Reflection.getOrCreateKotlinClass(AppLogger.class), null, null), (ResourceStore)$this$factory.get(Reflection.getOrCreateKotlinClass(ResourceStore.class), null, null));
    }

    UserRepositoryFactoryDefinition() {
        super(2);
    }
}
