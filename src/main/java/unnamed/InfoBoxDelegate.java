/*
 * List item that binds an IncomeType model to an InfoBox, setting the title and text from the
 * model's string resources.
 */
package unnamed;

import fr.lantabex.pulsar.ui.widget.InfoBox;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class InfoBoxDelegate extends BaseItem<IncomeType> {

    public InfoBoxDelegate(@NotNull IncomeType incomeType) {
        super(incomeType, Layouts.infoBoxItem);
        Intrinsics.checkNotNullParameter(incomeType, "model");
    }

    @Override
    public void bind(@NotNull ViewHolder viewHolder) {
        // The InfoBox is looked up once for each setter. Both resource ids are resolved through
        // the holder's context.
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        ((InfoBox) viewHolder.itemView.findViewById(ViewIds.infoBox)).setTitle(viewHolder.getContext().getString(getModel().getTitleRes()));
        ((InfoBox) viewHolder.itemView.findViewById(ViewIds.infoBox)).setText(viewHolder.getContext().getString(getModel().getDescriptionRes()));
    }
}
