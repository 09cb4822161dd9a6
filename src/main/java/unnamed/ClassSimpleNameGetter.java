/*
 * Function reference bound to a Class object; invoke returns that class's simple name, such as
 * "IOException" for java.io.IOException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

final class ClassSimpleNameGetter extends FunctionReference implements Function0 {
    @Override
    public final String invoke() {
        return ((Class) this.receiver).getSimpleName();
    }

    ClassSimpleNameGetter(Object obj) {
        super(0, obj, Class.class, "getSimpleName", "getSimpleName()Ljava/lang/String;", 0);
    }
}
