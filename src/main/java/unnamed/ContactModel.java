package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What the contact form offers: the user's e-mail address, filled in, and the subjects to pick
 * from.
 */
public final class ContactModel {

    @NotNull
    private final String email;
    @NotNull
    private final List<String> objects;

    public ContactModel(@NotNull String email, @NotNull List<String> objects) {
        this.email = email;
        this.objects = objects;
    }

    @NotNull
    public String getEmail() {
        return email;
    }

    @NotNull
    public List<String> getObjects() {
        return objects;
    }

    /**
     * A copy with the given values; bit 1 of mask keeps the e-mail, bit 2 the subjects.
     */
    @NotNull
    public static ContactModel copy(@NotNull ContactModel model, @Nullable String email, @Nullable List<String> objects, int mask, @Nullable DefaultConstructorMarker marker) {
        return new ContactModel((mask & 1) != 0 || email == null ? model.email : email, (mask & 2) != 0 || objects == null ? model.objects : objects);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof ContactModel && email.equals(((ContactModel) other).email) && objects.equals(((ContactModel) other).objects);
    }

    @Override
    public int hashCode() {
        return email.hashCode() * 31 + objects.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "ContactModel(email=" + email + ", objects=" + objects + ")";
    }
}
