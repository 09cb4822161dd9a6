package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ComposableHolder {

    @NotNull
    public static final ComposableHolder INSTANCE = new ComposableHolder();

    @NotNull
    public static Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdas.composableLambdaInstance(-985534293, false, ContentLambda.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }
}
