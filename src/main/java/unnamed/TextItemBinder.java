/*
 * List item that shows a text model's resolved string in a TextView and marks that view as an
 * accessibility heading.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import org.jetbrains.annotations.NotNull;

import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;
import kotlin.jvm.internal.Intrinsics;

public final class TextItemBinder extends BaseItem<ItemModels.TextModel> {

    public TextItemBinder(@NotNull ItemModels.TextModel model) {
        super(model, ItemTypes.text);
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public void bind(@NotNull ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        // The holder's itemView must be a TextView; any other view type fails this cast with
        // ClassCastException.
        TextView itemView = (TextView) holder.itemView;
        TextResource text = getModel().getText();
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Resolution uses the view's context, read again on each bind.
        itemView.setText(StringResourceFactory.resolve(text, context));
        ViewCompat.setAccessibilityHeading(itemView, true);
    }
}
