/*
 * Wraps a string as a TextResource, substituting the default label resource only when it is empty;
 * a single space still counts as text.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class TextUtilsKt {

    @NotNull
    public static final TextResource toTextOrDefault(@NotNull String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        return text.length() > 0 ? LabelFactory.fromString(text) : LabelFactory.fromResource(ResourceIds2.defaultLabel);
    }
}
