/*
 * Singleton exposing a composable lambda built once from ContentLambda.INSTANCE with tracking
 * disabled. content is a public mutable static, so getContent returns whatever was last assigned
 * to it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableHolder {

    @NotNull
    public static final ComposableHolder INSTANCE = new ComposableHolder();

    @NotNull
    public static Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-985534293, false, ContentLambda.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }
}
