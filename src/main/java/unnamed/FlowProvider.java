package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * Exposes one Flow of T through getFlow and declares nothing else.
 */
public interface FlowProvider<T> {
    Flow<T> getFlow();
}
