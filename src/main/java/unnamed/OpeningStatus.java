/*
 * Pairs each opening state with the drawable and string resource ids used to display it. All three
 * closed states share one icon and differ only in their label.
 */
package unnamed;

public enum OpeningStatus {
    OPENED(DrawableIds.icOpened, StringIds.labelOpened),
    CLOSED(DrawableIds.icClosed, StringIds.labelClosed),
    CLOSED_WHOLE_DAY(DrawableIds.icClosed, StringIds.labelClosedWholeDay),
    CLOSED_MULTIPLE_DAYS(DrawableIds.icClosed, StringIds.labelClosedMultipleDays);

    private final int drawable;
    private final int label;

    OpeningStatus(final int drawable, final int label) {
        this.drawable = drawable;
        this.label = label;
    }

    public final int getDrawable() {
        return drawable;
    }

    public final int getLabel() {
        return label;
    }
}
