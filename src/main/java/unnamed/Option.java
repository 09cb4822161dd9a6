package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** An optional value (Arrow-style sealed Option); NoneOption is its empty case. */
public abstract class Option {
    private Option() {
    }

    public Option(DefaultConstructorMarker marker) {
        this();
    }
}
