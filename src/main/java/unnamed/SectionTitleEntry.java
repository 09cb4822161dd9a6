/*
 * A list entry for a section title, equal to another only when both hold the same title resource
 * id.
 */
package unnamed;

/** The title of a section of the contact details. */
public final class SectionTitleEntry extends SimpleEntry {
    private final int title;

    public SectionTitleEntry(int title) {
        super(null);
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof SectionTitleEntry entry && title == entry.title;
    }

    /**
     * Returning the id keeps equal entries on equal hashes.
     */
    @Override
    public int hashCode() {
        return title;
    }
}
