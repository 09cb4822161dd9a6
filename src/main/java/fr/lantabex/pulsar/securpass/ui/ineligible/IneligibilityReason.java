/*
 * Lists the ineligibility cases, each bundling string resource ids for its title, description and
 * two action labels, plus whether a close control is shown. Only CARD_IS_MISSING shows the close
 * control and has its own first-action label. The other three share ineligibleFirstAction, and all
 * four share ineligibleSecondAction.
 */
package fr.lantabex.pulsar.securpass.ui.ineligible;

import unnamed.StringResources;

public enum IneligibilityReason {
    PHONE_NUMBER_IS_MISSING(StringResources.ineligiblePhoneNumberTitle, StringResources.ineligiblePhoneNumberDescription, StringResources.ineligibleFirstAction, StringResources.ineligibleSecondAction, false),
    CARD_IS_MISSING(StringResources.ineligibleCardTitle, StringResources.ineligibleCardDescription, StringResources.ineligibleCardFirstAction, StringResources.ineligibleSecondAction, true),
    PHONE_NUMBER_AND_CARD_MISSING(StringResources.ineligiblePhoneNumberAndCardTitle, StringResources.ineligiblePhoneNumberAndCardDescription, StringResources.ineligibleFirstAction, StringResources.ineligibleSecondAction, false),
    INTERNET_SERVICE_MISSING(StringResources.ineligibleInternetServiceTitle, StringResources.ineligibleInternetServiceDescription, StringResources.ineligibleFirstAction, StringResources.ineligibleSecondAction, false);

    /**
     * These int fields hold StringResources ids, not text, so they must be resolved before
     * display.
     */
    private final int title;
    private final int description;
    private final int firstActionName;
    private final int secondActionName;
    private final boolean closeVisible;

    /**
     * Stores the five values as given, so the argument order in each constant decides which id
     * becomes the title, the description or each action label.
     */
    IneligibilityReason(
            int title,
            int description,
            int firstActionName,
            int secondActionName,
            boolean closeVisible) {
        this.title = title;
        this.description = description;
        this.firstActionName = firstActionName;
        this.secondActionName = secondActionName;
        this.closeVisible = closeVisible;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public int getDescription() {
        return description;
    }

    public int getFirstActionName() {
        return firstActionName;
    }

    public int getSecondActionName() {
        return secondActionName;
    }

    public int getTitle() {
        return title;
    }
}
