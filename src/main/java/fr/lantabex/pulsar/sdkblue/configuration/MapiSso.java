/*
 * Single-constant enum whose key lookup is delegated entirely to the ParamKeyHolder default
 * implementation.
 */
package fr.lantabex.pulsar.sdkblue.configuration;

import org.jetbrains.annotations.Nullable;

import unnamed.ParamKeyHolder;

public enum MapiSso implements ParamKeyHolder {
    MAPI_SSO;

    @Override
    @Nullable
    public String getKey() {
        return ParamKeyHolder.DefaultImpls.getKey(this);
    }
}
