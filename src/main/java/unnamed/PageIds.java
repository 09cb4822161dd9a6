package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class PageIds {

    public static final int app_bar = R.id.app_bar;
    public static final int body_extra = R.id.body_extra;
    public static final int body_text = R.id.body_text;
    public static final int button = R.id.button;
    public static final int content_scroll = R.id.content_scroll;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int title_text = R.id.title_text;
    public static final int toolbar = R.id.toolbar;

    private PageIds() {
    }
}
