/*
 * Shared no-argument function that always returns 10; ChartXLabelsView uses it as its default
 * label count before clamping.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class DefaultXLabelCount extends Lambda<Integer> implements Function0<Integer> {
    public static final DefaultXLabelCount INSTANCE = new DefaultXLabelCount();

    @Override
    @NotNull
    public final Integer invoke() {
        return 10;
    }

    DefaultXLabelCount() {
        super(0);
    }
}
