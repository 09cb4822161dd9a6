package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One line of the contact details screen: the user's name and bank, a contact medium or the
 * postal address (ProfileEntry), the privacy centre, or a spacer or section title (SimpleEntry).
 * The hierarchy is sealed, so the screen's mapping of entries to rows covers every kind.
 */
public abstract sealed class ContactEntry permits ProfileEntry, BankInfoEntry, PrivacyCenterEntry, SimpleEntry {

    protected ContactEntry(DefaultConstructorMarker marker) {
    }
}
