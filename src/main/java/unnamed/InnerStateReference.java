/*
 * Kotlin property reference to KeepAliveManager's innerState. get reads the receiver's subject
 * through the static getInnerState accessor. The constructor records the owner class, the property
 * name and the JVM getter signature.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class InnerStateReference extends MutablePropertyReference0Impl {
    @Override
    @Nullable
    public Object get() {
        return KeepAliveManager.getInnerState((KeepAliveManager)super.receiver);
    }

    InnerStateReference(Object receiver) {
        super(receiver, KeepAliveManager.class, "innerState", "getInnerState()Lio/reactivex/subjects/BehaviorSubject;", 0);
    }
}
