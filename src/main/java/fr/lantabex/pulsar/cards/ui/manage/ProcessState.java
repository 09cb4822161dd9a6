/*
 * Names four process states: start, success, failure and cancellation.
 */
package fr.lantabex.pulsar.cards.ui.manage;

public enum ProcessState {
    START,
    SUCCEEDED,
    FAILED,
    CANCELED;
}
