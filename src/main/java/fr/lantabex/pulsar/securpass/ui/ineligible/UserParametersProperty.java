/*
 * Gives IneligiblePresenter read and write access to the user of an AppConfig through the stored
 * receiver, instead of holding the value itself.
 */
package fr.lantabex.pulsar.securpass.ui.ineligible;

import fr.lantabex.pulsar.sdk.domain.model.UserParameters;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import kotlin.jvm.internal.MutablePropertyReference0;

final class UserParametersProperty extends MutablePropertyReference0 {

    @Override
    @Nullable
    public Object get() {
        return ((AppConfig) this.receiver).getUser();
    }

    @Override
    public void set(@Nullable Object value) {
        ((AppConfig) this.receiver).setUser((UserParameters) value);
    }

    UserParametersProperty(Object owner) {
        // The owner becomes the receiver that get and set cast to AppConfig, so it must be an
        // AppConfig.
        super(owner, AppConfig.class, "user",
                "getUser()Lfr/lantabex/pulsar/sdk/domain/model/UserParameters;", 0);
    }
}
