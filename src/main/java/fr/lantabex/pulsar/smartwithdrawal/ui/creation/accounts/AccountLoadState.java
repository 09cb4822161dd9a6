/*
 * Three display states that AccountSelectionPresenter switches the account list view between.
 */
package fr.lantabex.pulsar.smartwithdrawal.ui.creation.accounts;

public enum AccountLoadState {
    Loading, Hide, Error
}
