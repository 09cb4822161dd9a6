/*
 * Kotlin property reference bound to an AppConfig: get reads its user and set replaces it, each
 * time on the receiver, so holders such as ProfileContactPresenter always see the configuration's
 * current user.
 */
package fr.lantabex.pulsar.profile.ui.main;

import fr.lantabex.pulsar.sdk.domain.model.UserParameters;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class UserParametersProperty extends MutablePropertyReference0Impl {

    UserParametersProperty(Object obj) {
        super(obj, AppConfig.class, "user", "getUser()Lfr/lantabex/pulsar/sdk/domain/model/UserParameters;", 0);
    }

    @Override
    @Nullable
    public Object get() {
        return ((AppConfig) this.receiver).getUser();
    }

    @Override
    public void set(@Nullable Object value) {
        ((AppConfig) this.receiver).setUser((UserParameters) value);
    }
}
