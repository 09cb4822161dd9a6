/*
 * Failure reasons shown when token creation is refused: too many open tokens, or another service
 * error.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation.confirmation;

public enum ConfirmationError {
    MAX_TOKEN_COUNT, SERVICE_ERROR;
}
