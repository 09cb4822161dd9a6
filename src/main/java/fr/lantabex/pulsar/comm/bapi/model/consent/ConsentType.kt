/*
 * Lists the consent types, each with a four-digit string code and display label.
 */
package fr.lantabex.pulsar.comm.bapi.model.consent

enum class ConsentType(val type: String, val label: String) {
    RGPD("0001", "RGPD Moyen de Paiement"),
    OPT_IN_MAIL("0002", "optin Email"),
    OPT_IN_SMS("0003", "optin SMS")
}
