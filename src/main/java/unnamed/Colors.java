package unnamed;

/** Colour resources of the shared helpers. */
public final class Colors {
    private Colors() {
    }

    public static final int primary = R.color.base_nav_primary;
    public static final int iconTint = R.color.contact_icon_tint;
}
