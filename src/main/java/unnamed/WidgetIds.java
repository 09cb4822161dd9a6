package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class WidgetIds {

    public static final int appBar = R.id.appBar;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int toolbar = R.id.toolbar;

    private WidgetIds() {
    }
}
