/*
 * Shared one-argument function that turns a number into text with String.valueOf on its float
 * value, so 2.5 gives "2.5" and 2 gives "2.0"; ChartXLabelsView uses it as its default.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class FloatLabelFormatter extends Lambda implements Function1 {
    public static final FloatLabelFormatter INSTANCE = new FloatLabelFormatter();

    @NotNull
    public final String format(float x) {
        return String.valueOf(x);
    }

    @Override
    public Object invoke(Object obj) {
        return format(((Number) obj).floatValue());
    }

    FloatLabelFormatter() {
        super(1);
    }
}
