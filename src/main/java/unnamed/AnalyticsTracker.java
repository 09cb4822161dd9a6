package unnamed;

import org.jetbrains.annotations.NotNull;

/** Tracks the screens of a feature through the tag manager. */
public final class AnalyticsTracker {

    @NotNull
    private final TagManager tagManager;

    public AnalyticsTracker(@NotNull TagManager tagManager) {
        this.tagManager = tagManager;
    }

    /** A page view. */
    public void trackPage(@NotNull String page) {
        tagManager.trackPage(page);
    }
}
