package fr.lantabex.pulsar.settings.ui.accounts;

/**
 * Built by AdvancedBankingPresenter.toActivationStatus, where a running synchronization outranks
 * the user's choice.
 */
public enum ActivationStatus {
    // Advanced banking is activated
    ACTIVATED,
    // Advanced banking is deactivated
    DEACTIVATED,
    // The synchronization process is running
    IN_PROGRESS
}
