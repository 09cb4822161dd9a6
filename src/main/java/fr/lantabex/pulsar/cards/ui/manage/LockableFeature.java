/*
 * Maps each lockable card feature to four tracking tag strings, one per outcome: locking or
 * unlocking, each either succeeded or failed. Callers choose the tag for an outcome through the
 * four getters, and the constants hold no other state.
 */
package fr.lantabex.pulsar.cards.ui.manage;

import org.jetbrains.annotations.NotNull;

public enum LockableFeature {
    LOCKING(
        "moyensdepaiement_application_Pageload_succesverrouillagetemporaire",
        "moyensdepaiement_application_Pageload_succesdeverrouillagetemporaire",
        "moyensdepaiement_application_Pageload_echecverrouillagetemporaire",
        "moyensdepaiement_application_Pageload_echecdeverrouillagetemporaire"
    ),
    /**
     * Here locking means turning the feature off, so the success-locking tag carries the
     * deactivation wording and the success-unlocking tag the activation wording; the failure tags
     * and the two constants below follow the same pattern.
     */
    CASH_WITHDRAW(
        "moyensdepaiement_application_Pageload_succesdesactivationretraitsaudistributeur",
        "moyensdepaiement_application_Pageload_succesactivationretraitsaudistributeur",
        "moyensdepaiement_application_Pageload_echecdesactivationretraitsaudistributeur",
        "moyensdepaiement_application_Pageload_echecactivationretraitsaudistributeur"
    ),
    REMOTE_PAYMENT(
        "moyensdepaiement_application_Pageload_succesdesactivationpaiementadistance",
        "moyensdepaiement_application_Pageload_succesactivationpaiementadistance",
        "moyensdepaiement_application_Pageload_echecdesactivationpaiementadistance",
        "moyensdepaiement_application_Pageload_echecactivationpaiementadistance"
    ),
    ABROAD_PAYMENT(
        "moyensdepaiement_application_Pageload_succesdesactivationpaiementaletranger",
        "moyensdepaiement_application_Pageload_succesactivationpaiementaletranger",
        "moyensdepaiement_application_Pageload_echecdesactivationpaiementaletranger",
        "moyensdepaiement_application_Pageload_echecactivationpaiementaletranger"
    );

    @NotNull
    private final String tagSuccessLocking;
    @NotNull
    private final String tagSuccessUnLocking;
    @NotNull
    private final String tagFailedLocking;
    @NotNull
    private final String tagFailedUnLocking;


    /**
     * Arguments bind by position (success locking, success unlocking, failed locking, failed
     * unlocking), so swapping two would attach a tag to the wrong outcome without any error.
     */
    LockableFeature(
        final String tagSuccessLocking,
        final String tagSuccessUnLocking,
        final String tagFailedLocking,
        final String tagFailedUnLocking
    ) {
        this.tagSuccessLocking = tagSuccessLocking;
        this.tagSuccessUnLocking = tagSuccessUnLocking;
        this.tagFailedLocking = tagFailedLocking;
        this.tagFailedUnLocking = tagFailedUnLocking;
    }

    @NotNull
    public final String getTagFailedLocking() {
        return tagFailedLocking;
    }

    @NotNull
    public final String getTagFailedUnLocking() {
        return tagFailedUnLocking;
    }

    @NotNull
    public final String getTagSuccessLocking() {
        return tagSuccessLocking;
    }

    @NotNull
    public final String getTagSuccessUnLocking() {
        return tagSuccessUnLocking;
    }
}
