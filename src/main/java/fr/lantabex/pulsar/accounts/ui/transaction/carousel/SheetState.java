/*
 * Positions of the bottom sheet, which the carousel activity's sheet callback switches on to allow
 * swiping, block it, or close the screen.
 */
package fr.lantabex.pulsar.accounts.ui.transaction.carousel;

public enum SheetState {
    STATE_EXPANDED,
    STATE_COLLAPSED,
    STATE_DRAGGING,
    STATE_HIDDEN
}
