/*
 * Base for suspend lambdas that act both as a coroutine continuation and as a function value of a
 * fixed arity given at construction; its string form depends on whether a completion continuation
 * is attached.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class SuspendLambda
extends ContinuationImpl
implements FunctionBase<Object> {
    private final int arity;

    /**
     * Arity is stored as given and returned by getArity.
     */
    public SuspendLambda(int arity, @Nullable Continuation<Object> completion) {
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
        // With no completion the lambda is described through Reflection's lambda rendering; with
        // one, the continuation's own description is used instead.
        if (this.getCompletion() == null) {
            string = Reflection.renderLambdaToString(this);
            Intrinsics.checkNotNullExpressionValue(string, "Reflection.renderLambdaToString(this)");
        } else {
            string = super.toString();
        }
        return string;
    }
}
