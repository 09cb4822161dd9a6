package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A line that only lays out the list: a spacer or a section title. */
public abstract sealed class SimpleEntry extends ContactEntry permits SpacerEntry, SectionTitleEntry {

    protected SimpleEntry(DefaultConstructorMarker marker) {
        super(marker);
    }
}
