/*
 * An immutable profile entry for a landline: a title resource, an optional media and a details
 * text. The masked constructor fills omitted arguments with defaults and then delegates to the
 * main one. equals and hashCode use the same three fields, so equal entries hash alike.
 */
package unnamed;

import fr.lantabex.pulsar.profile.ui.model.Media;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The user's landline number. */
public final class LandLineEntry extends ProfileEntry {
    private final int title;
    @Nullable
    private final Media media;
    @NotNull
    private final TextResource details;

    public LandLineEntry(int title, @Nullable Media media, @NotNull TextResource details) {
        super(null);
        this.title = title;
        this.media = media;
        this.details = details;
    }

    /** Bit 1 gives the landline title; bit 4 builds the details from the media reference. */
    public LandLineEntry(int title, Media media, TextResource details, int mask, DefaultConstructorMarker marker) {
        // With mask 5, both the title and the details fall back to their defaults. With mask 4,
        // the caller's title is kept and the details come from the media's reference; a null media
        // passes null to fromText.
        this((mask & 1) != 0 ? R.string.landLineTitle : title, media,
                (mask & 4) != 0 ? LabelFactory.fromText(media == null ? null : media.getReference()) : details);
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

    @Override
    public boolean equals(Object other) {
        // media may be null, so it goes through Objects.equals; details is non-null and is
        // compared directly.
        return this == other || other instanceof LandLineEntry entry && title == entry.title && Objects.equals(media, entry.media)
                && details.equals(entry.details);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, media, details);
    }
}
