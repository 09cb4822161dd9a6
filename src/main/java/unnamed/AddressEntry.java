/*
 * A profile entry holding a title resource, an optional postal address and the text shown as
 * details. The mask constructor fills in defaults, and equality and hashing compare all three
 * fields.
 */
package unnamed;

import fr.lantabex.pulsar.profile.ui.model.PostalAddress;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** The user's postal address. */
public final class AddressEntry extends ProfileEntry {
    private final int title;
    @Nullable
    private final PostalAddress address;
    @NotNull
    private final TextResource details;

    public AddressEntry(int title, @Nullable PostalAddress address, @NotNull TextResource details) {
        // Passes null to ProfileEntry's constructor; the entry's values live only in the fields of
        // this class.
        super(null);
        this.title = title;
        this.address = address;
        this.details = details;
    }

    /** Bit 1 gives the address title; bit 4 shows the address lines, one per line. */
    public AddressEntry(int title, PostalAddress address, TextResource details, int mask, DefaultConstructorMarker marker) {
        // A set bit replaces the value passed in for that field; mask 0 behaves like the main
        // constructor. Example: mask 5 with locations "1 Main St" and "75000 City" gives the
        // postalAddressTitle string and details built from "1 Main St\n75000 City". Limit -1 keeps
        // every line, and a null address gives fromText(null).
        this((mask & 1) != 0 ? R.string.postalAddressTitle : title, address,
                (mask & 4) != 0 ? LabelFactory.fromText(address == null ? null
                        : CollectionsKt.joinToString(address.getLocations(), "\n", "", "", -1, "...", null)) : details);
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Nullable
    public PostalAddress getAddress() {
        return address;
    }

    @NotNull
    @Override
    public TextResource getDetails() {
        return details;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals makes two entries with null addresses equal when their titles and details
        // match.
        return this == other || other instanceof AddressEntry entry && title == entry.title && Objects.equals(address, entry.address)
                && details.equals(entry.details);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries give equal hash
        // codes.
        return Objects.hash(title, address, details);
    }
}
