/*
 * Enumerates two configuration keys. Each constant stores its slash-separated key string and hands
 * it back through getParamKey to satisfy ParamKeySource.
 */
package fr.lantabex.pulsar.accounts.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ParamKeySource;

public enum UrlKey implements ParamKeySource {
    AGGREGATION_TERMS_URL_KEY("urlKeys/accountAggregCguUrlKey"),
    MORTGAGE_WEBVIEW_URL_KEY("urlKeys/webViewMortgageUrlKey");

    @NotNull
    private final String paramKey;

    private UrlKey(String paramKey) {
        this.paramKey = paramKey;
    }

    @Override
    @NotNull
    public String getParamKey() {
        return this.paramKey;
    }
}
