/*
 * Service names used as keys when looking up service URLs. getKey defers to the ServiceKeyHolder
 * default, and fetchProfile uses PROFILE.
 */
package fr.lantabex.pulsar.sdkblue.configuration;

import org.jetbrains.annotations.Nullable;

import unnamed.ServiceKeyHolder;

public enum ServiceName implements ServiceKeyHolder {
    UPDATE,
    APP_CONFIG,
    MESSAGES_SERVICE,
    PROFILE,
    KEEP_ALIVE,
    CONTACT,
    ACCOUNTS;

    @Nullable
    @Override
    public String getKey() {
        return ServiceKeyHolder.DefaultImpls.getKey(this);
    }
}
