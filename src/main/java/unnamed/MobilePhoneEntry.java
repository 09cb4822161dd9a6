/*
 * Immutable profile entry for a mobile phone, holding a title resource id, optional media, a
 * details text and a secure-mobile flag. It has data-class style equality, hashing and string
 * form. A synthetic constructor fills in a default title and, when the mask asks, derives the
 * details from the media's reference.
 */
package unnamed;

import fr.lantabex.pulsar.profile.ui.model.Media;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MobilePhoneEntry extends ProfileEntry {
    /**
     * Plain int, filled with an R.string id by the defaulting constructor.
     */
    private final int title;
    @Nullable
    private final Media media;
    @NotNull
    private final TextResource details;
    private final boolean hasSecureMobile;

    @NotNull
    public final TextResource getDetails() {
        return this.details;
    }

    public final boolean getHasSecureMobile() {
        return this.hasSecureMobile;
    }

    @Nullable
    public final Media getMedia() {
        return this.media;
    }

    public final int getTitle() {
        return this.title;
    }

    public MobilePhoneEntry(int title, @Nullable Media media, @NotNull TextResource details, boolean hasSecureMobile) {
        super(null);
        Intrinsics.checkNotNullParameter(details, "details");
        this.title = title;
        this.media = media;
        this.details = details;
        this.hasSecureMobile = hasSecureMobile;
    }

    public MobilePhoneEntry(int title, Media media, TextResource details, boolean hasSecureMobile, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 picks R.string.mobilePhoneTitle. Bit 4 builds details from the media's reference,
        // or from null when media is null. Bits 2 and 8 are not checked, so media and
        // hasSecureMobile are taken as passed. For example, mask 5 with null media gives the
        // default title and details built from null.
        this((i2 & 1) != 0 ? R.string.mobilePhoneTitle : title, media, (i2 & 4) != 0 ? LabelFactory.fromText(media == null ? null : media.getReference()) : details, hasSecureMobile);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MobilePhoneEntry)) {
            return false;
        }
        MobilePhoneEntry mobilePhoneEntry = (MobilePhoneEntry) other;
        if (this.title != mobilePhoneEntry.title) {
            return false;
        }
        // areEqual tolerates a null media on either side.
        if (!Intrinsics.areEqual(this.media, mobilePhoneEntry.media)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.details, mobilePhoneEntry.details)) {
            return false;
        }
        return this.hasSecureMobile == mobilePhoneEntry.hasSecureMobile;
    }

    @Override
    public int hashCode() {
        int i = this.title * 31;
        Media media = this.media;
        // Combines fields with the multiplier 31, and null media counts as 0. For example, title 1
        // with null media gives (31 + details hash) * 31 before the flag is added.
        int hashCode = (((i + (media == null ? 0 : media.hashCode())) * 31) + this.details.hashCode()) * 31;
        boolean z = this.hasSecureMobile;
        // The flag adds 1 when true and 0 when false. The check that follows does not change that
        // value.
        int i2 = z ? 1 : 0;
        if (i2 != 0) {
            i2 = 1;
        }
        return hashCode + i2;
    }

    @Override
    @NotNull
    public String toString() {
        return "MobilePhoneEntry(title=" + this.title + ", media=" + this.media + ", details=" + this.details + ", hasSecureMobile=" + this.hasSecureMobile + ')';
    }
}
