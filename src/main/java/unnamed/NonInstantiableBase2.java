/*
 * Abstract base whose only accessible constructor takes Kotlin's DefaultConstructorMarker, which
 * it ignores.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NonInstantiableBase2 {
    private NonInstantiableBase2() {}

    public NonInstantiableBase2(DefaultConstructorMarker marker) {
        this();
    }
}
