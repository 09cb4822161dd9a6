/*
 * Maps each consent status to its numeric string code and display label.
 */
package fr.lantabex.pulsar.comm.bapi.model.consent

enum class ConsentStatus(val status: String, val label: String) {
    YES("1", "Oui"),
    NO("2", "Non"),
    NO_RESPONSE("3", "Sollicité mais non répondu"),
    IN_PROGRESS("4", "En cours")
}
