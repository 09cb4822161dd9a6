package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ji5
extends ii5
implements wi2<Object> {
    private final int arity;

    /**
     * Arity is stored as given and returned by getArity.
     */
    public ji5(int arity, @Nullable yb1<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    @NotNull
    public String toString() {
        String string;
        if (this.getCompletion() == null) {
            string = Reflection.renderLambdaToString(this);
            Intrinsics.e(string, "Reflection.renderLambdaToString(this)");
        } else {
            string = super.toString();
        }
        return string;
    }
}
