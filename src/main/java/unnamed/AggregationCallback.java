/*
 * Callback presenter interface that receives a possibly null update through onUpdate.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AggregationCallback extends PresenterBase<Object> {
    void onUpdate(@Nullable UpdateInfo update);
}
