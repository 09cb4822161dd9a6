package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class FloatLabelFormatter extends Lambda implements Function1 {
    public static final FloatLabelFormatter INSTANCE = new FloatLabelFormatter();

    FloatLabelFormatter() {
        super(1);
    }

    @NotNull
    public final String formatFloat(float value) {
        return String.valueOf(value);
    }

    @Override
    public Object invoke(Object obj) {
        return formatFloat(((Number) obj).floatValue());
    }
}
