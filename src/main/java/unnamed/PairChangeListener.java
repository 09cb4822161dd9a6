/*
 * View contract, also a list view, that is notified when a text-resource pair or a single item
 * changes.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface PairChangeListener extends ListView2<FeatureNotAllowed>, FeatureNotAllowedContract.View {

    void onPairChanged(@NotNull TextResource listItem, @NotNull TextResource listItem2);

    void onItemChanged(@NotNull TextResource textResource);
}
