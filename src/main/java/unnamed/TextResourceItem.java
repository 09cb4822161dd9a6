/*
 * List row whose item view is itself a TextView; bind shows the model's string resource, resolved
 * with the holder's context.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class TextResourceItem extends BaseItem<TextResourceModel> {
    public TextResourceItem(@NotNull TextResourceModel model) {
        super(model, TextItemLayouts.textItem);
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public void bind(@NotNull ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        // The cast needs the row layout's root to be a TextView; any other root throws
        // ClassCastException here.
        TextView itemView = (TextView) holder.itemView;
        Context context = holder.getContext();
        itemView.setText(context.getString(getModel().getTextRes()));
    }
}
