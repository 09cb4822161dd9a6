/*
 * Builds a contact entry that carries only an int title and passes no constructor marker. Two
 * entries are equal when their titles match, and the title itself is the hash.
 */
package unnamed;

/** The line that opens the privacy centre. */
public final class PrivacyCenterEntry extends ContactEntry {
    private final int title;

    public PrivacyCenterEntry(int title) {
        super(null);
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof PrivacyCenterEntry entry && title == entry.title;
    }

    @Override
    public int hashCode() {
        return title;
    }
}
