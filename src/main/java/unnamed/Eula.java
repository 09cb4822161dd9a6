/*
 * Immutable value holder pairing a title with a list of Topic entries. Two instances compare and
 * hash alike whenever both their titles and their topics lists are equal.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Eula {

    @NotNull
    private final String title;

    @NotNull
    private final List<Topic> topics;

    /**
     * Throws before any assignment if title or topics is null. The list reference is stored as
     * given, so if the caller later mutates that list, getTopics and equality see the change.
     */
    public Eula(@NotNull String title, @NotNull List<Topic> topics) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(topics, "topics");
        this.title = title;
        this.topics = topics;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final List<Topic> getTopics() {
        return this.topics;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Eula)) {
            return false;
        }
        Eula other = (Eula) o;
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topics, other.topics)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a title hash of 2 and a topics hash of 5 give 2*31+5 = 67.
        return (this.title.hashCode() * 31) + this.topics.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "Eula(title=" + this.title + ", topics=" + this.topics + ")";
    }
}
