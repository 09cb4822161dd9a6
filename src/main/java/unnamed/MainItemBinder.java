/*
 * List item that shows a MainItem's label and icon in a given column and reports clicks. bind
 * creates the row's view binding from the holder's item view, and the click listener passes the
 * bound model to the callback.
 */
package unnamed;

import fr.lantabex.pulsar.requestblue.ui.main.MainItem;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MainItemBinder extends BaseItem<MainItem> {
  @NotNull
  private final Function1<MainItem, Unit> callback;

  private final int columnIndex;

  public MainItemBinder(@NotNull MainItem model, int columnIndex,
      @NotNull Function1<? super MainItem, Unit> callback) {
    super(model, MainItemLayouts.mainItem);
    Intrinsics.checkNotNullParameter(model, "model");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.columnIndex = columnIndex;
    // The callback may accept any supertype of MainItem, so narrowing it is fine: it is only ever
    // invoked with a MainItem.
    this.callback = (Function1<MainItem, Unit>) callback;
  }

  @Override
  public void bind(@NotNull ViewHolder viewHolder) {
    Intrinsics.checkNotNullParameter(viewHolder, "<this>");
    MainItemBinding binding = MainItemBinding.bind(viewHolder.itemView);
    Intrinsics.checkNotNullExpressionValue(binding, "bind(itemView)");

    // Mask 12 sets bits 4 and 8, so the helper uses its own defaults for those two parameters. The
    // listener reads getModel() when clicked, not when bound.
    ItemViewBinder.bindItem$default(binding, getModel().getLabel(), getModel().getIcon(), null, false, columnIndex, 12, null)
        .setOnClickListener(view -> this.callback.invoke(getModel()));
  }
}
