/*
 * Binds a title-and-warning model to a two-line text row by filling the title and warning views
 * through a view binding.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class TwoLineTextItemBinder extends BaseItem<TitleWarning> {
    public TwoLineTextItemBinder(@NotNull TitleWarning model) {
        super(model, Layouts.twoLineTextItem);
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public void bind(@NotNull ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        // A new binding is made from the row view on each bind call.
        TwoLineTextBinding binding = TwoLineTextBinding.bind(viewHolder.itemView);
        binding.title.setText(getModel().getTitle());
        binding.warning.setText(getModel().getWarning());
    }
}
