package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class IdRes {

    public static final int extra_layout = R.id.extra_layout;
    public static final int iconEnd = R.id.iconEnd;
    public static final int iconStart = R.id.iconStart;
    public static final int icon_image = R.id.icon_image;
    public static final int import_export_error = R.id.import_export_error;
    public static final int label_text = R.id.label_text;
    public static final int titleText = R.id.titleText;

    private IdRes() {
    }
}
