/*
 * Fixed set of product codes that act as service keys. No constant overrides getKey, so every key
 * comes from the ServiceKeyHolder default implementation.
 */
package fr.lantabex.pulsar.sdkblue.configuration;

import org.jetbrains.annotations.Nullable;

import unnamed.ServiceKeyHolder;

/**
 * Holds Blue product codes
 */
public enum ProductCode implements ServiceKeyHolder {

    ARBOL,
    ACCOUNTS,
    ACCOUNT_DETAIL,
    AGREGATION,
    CC,
    CC_SV,
    CES,
    CRD,
    CODE,
    CODES,
    DDD,
    ETNA,
    FCTA,
    FUSION,
    GDD,
    INTRADAY,
    IDD,
    MAE,
    OIC,
    METEO,
    PLVT,
    RSC,
    SEARCH,
    SEM,
    SJR,
    TH,
    THNONCES,
    EDOC,
    CONTRACT,
    ELIGIBILITY_PRODUCT,
    OUTSIDE_GROUP,
    /**
     * The lone semicolon after the last constant means a new constant only needs a trailing comma.
     */
    ;

    @Nullable
    @Override
    public String getKey() {
        return ServiceKeyHolder.DefaultImpls.getKey(this);
    }
}
