/*
 * Navigator contract that can close the flow or navigate from a FlowResponse.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface FlowNavigator extends NavigationEvents, LifecycleAware {
    void close();

    void navigate(@NotNull FlowResponse response);
}
