/*
 * List item whose view is a bare TextView. Binding resolves the TextResource model to text with
 * the holder's context and sets it, and the cast throws if the item view is any other type.
 */
package unnamed;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;
import kotlin.jvm.internal.Intrinsics;

public final class TextModelItem extends BaseItem<TextResource> {
  public TextModelItem(@NotNull TextResource model) {
    // The second argument gives the layout this item is drawn with.
    super(model, ItemTypes.textItem);
    Intrinsics.checkNotNullParameter(model, "model");
  }

  @Override
  public void bind(@NotNull ViewHolder viewHolder) {
    Intrinsics.checkNotNullParameter(viewHolder, "<this>");
    ((TextView) viewHolder.itemView).setText(StringResourceFactory.resolve(getModel(), viewHolder.getContext()));
  }
}
