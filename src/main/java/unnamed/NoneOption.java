/*
 * Singleton Option: the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NoneOption extends Option {
    @NotNull
    public static final NoneOption INSTANCE = new NoneOption();

    private NoneOption() {
        super((DefaultConstructorMarker)null);
    }
}
