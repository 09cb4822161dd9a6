package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class ListIds {

    public static final int header = R.id.header;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;

    private ListIds() {
    }
}
