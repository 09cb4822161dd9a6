/*
 * Pairs each authorization constant with a habilitation key and a short code string, and both are
 * read back through the two getters. The set is fixed at two constants.
 */
package fr.lantabex.pulsar.sdkblue.configuration;

import org.jetbrains.annotations.NotNull;

import unnamed.ContactHabilitationKey;
import unnamed.HabilitationKey;
import unnamed.TransferHabilitationKey;

/**
 * Holds all Blue authorization codes
 */
public enum Authorization {

    OPERATION_TRAYS_VIEW_AUTHORIZATION(TransferHabilitationKey.TRANSFER_OPERATION_TRAYS_VIEW_ENABLED, "PARA"),

    CONTACT_ADVISOR_AUTHORIZATION(ContactHabilitationKey.CONTACT_ADVISOR_ENABLED, "MSGA");

    @NotNull
    private final HabilitationKey habilitationKey;

    @NotNull
    private final String code;

    /**
     * Stores both values exactly as given. The two constants take their keys from different key
     * types, transfer and contact, which both pass as a HabilitationKey.
     */
    Authorization(HabilitationKey habilitationKey, @NotNull String code) {
        this.habilitationKey = habilitationKey;
        this.code = code;
    }

    @NotNull
    public final String getCode() {
        return code;
    }

    @NotNull
    public final HabilitationKey getHabilitationKey() {
        return habilitationKey;
    }

}
