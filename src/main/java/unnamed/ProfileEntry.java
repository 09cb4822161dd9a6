package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A contact line the user can open to change it: its title and the value shown under it. */
public abstract sealed class ProfileEntry extends ContactEntry permits MobilePhoneEntry, EmailEntry, LandLineEntry, AddressEntry {

    protected ProfileEntry(DefaultConstructorMarker marker) {
        super(marker);
    }

    public abstract int getTitle();

    @NotNull
    public abstract TextResource getDetails();
}
