/*
 * Names which of the two history lists, simple or standing, a tab selection targets.
 */
package fr.lantabex.pulsar.transfer.ui.history;

public enum HistoryKind {
    SIMPLE, STANDING
}
