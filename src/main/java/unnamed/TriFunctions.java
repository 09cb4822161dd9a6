package unnamed;

import java.util.function.Function;

import org.apache.commons.lang3.function.TriFunction;

/** Body of commons-lang3's TriFunction.andThen: the mapper applied to the function's result. */
public final class TriFunctions {
    private TriFunctions() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object applyThen(TriFunction function, Function mapper, Object first, Object second, Object third) {
        return mapper.apply(function.apply(first, second, third));
    }
}
