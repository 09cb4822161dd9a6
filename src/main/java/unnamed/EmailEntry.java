/*
 * Immutable profile entry for an e-mail: a title resource, optional media, non-null details and a
 * secure-mobile flag, all set by the constructor and read through getters. A second constructor
 * fills defaults chosen by bits of a mask. equals and hashCode both use all four fields.
 */
package unnamed;

import fr.lantabex.pulsar.profile.ui.model.Media;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The user's e-mail address; hasSecureMobile tells whether a mobile receives the secured-operation codes. */
public final class EmailEntry extends ProfileEntry {
    private final int title;
    @Nullable
    private final Media media;
    @NotNull
    private final TextResource details;
    private final boolean hasSecureMobile;

    public EmailEntry(int title, @Nullable Media media, @NotNull TextResource details, boolean hasSecureMobile) {
        super(null);
        this.title = title;
        this.media = media;
        this.details = details;
        this.hasSecureMobile = hasSecureMobile;
    }

    /** Bit 1 gives the e-mail title; bit 4 builds the details from the media reference. */
    public EmailEntry(int title, Media media, TextResource details, boolean hasSecureMobile, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 sets bits 1 and 4, so title becomes R.string.emailTitle and details
        // comes from LabelFactory.fromText on media's reference, or on null when media is null.
        // Mask 0 keeps every argument, and other bits change nothing.
        this((mask & 1) != 0 ? R.string.emailTitle : title, media,
                (mask & 4) != 0 ? LabelFactory.fromText(media == null ? null : media.getReference()) : details, hasSecureMobile);
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Nullable
    public Media getMedia() {
        return media;
    }

    @NotNull
    @Override
    public TextResource getDetails() {
        return details;
    }

    public boolean getHasSecureMobile() {
        return hasSecureMobile;
    }

    @Override
    public boolean equals(Object other) {
        // media is compared with Objects.equals because it may be null; details is non-null, so
        // its own equals is called.
        return this == other || other instanceof EmailEntry entry && title == entry.title && Objects.equals(media, entry.media)
                && details.equals(entry.details) && hasSecureMobile == entry.hasSecureMobile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, media, details, hasSecureMobile);
    }
}
