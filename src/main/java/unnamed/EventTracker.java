package unnamed;

import org.jetbrains.annotations.NotNull;

/** Tracks the events of the app's screens through the tag manager. */
public final class EventTracker {

    @NotNull
    private final TagManager tagManager;

    public EventTracker(@NotNull TagManager tagManager) {
        this.tagManager = tagManager;
    }

    /** Tags an event of a screen. */
    public void track(@NotNull String event) {
        tagManager.track(event);
    }

    /** Tags the display of a screen or a dialog. */
    public void trackScreen(@NotNull String pageName) {
        trackPage(pageName);
    }

    /** Tags the display of a page. */
    public void trackPage(@NotNull String pageName) {
        tagManager.trackPage(pageName);
    }

    /** Tracks the display of a screen, by its tag. */
    public void trackPageLoad(@NotNull String name) {
        tagManager.trackPage(name);
    }

    /** Tracks an event of a screen, by its tag. */
    public void trackSimpleEvent(@NotNull String name) {
        tagManager.trackEvent(name);
    }
}
