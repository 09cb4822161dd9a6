/*
 * List item that shows an ItemModel's title, description and icon in the model_item layout and
 * reports clicks with that model to the callback given at construction.
 */
package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModelItem extends BaseItem<ItemModel> {
    @NotNull
    private final Function1<ItemModel, Unit> onClick;

    public ModelItem(@NotNull ItemModel model, @NotNull Function1<? super ItemModel, Unit> callback) {
        super(model, ItemLayouts.model_item);
        this.onClick = (Function1<ItemModel, Unit>)callback;
    }

    private static final void onItemClick(ModelItem item, View view) {
        item.onClick.invoke(item.getModel());
    }

    /**
     * Each bind call creates a new binding for the holder's view and replaces the click listener.
     * A click passes the model this item holds at that moment.
     */
    @Override
    public void bind(@NotNull ViewHolder holder) {
        ModelItemBinding viewHolder = ModelItemBinding.bind(holder.itemView);
        viewHolder.title.setText(this.getModel().getTitle());
        viewHolder.description.setText(this.getModel().getDescription());
        viewHolder.icon.setImageResource(this.getModel().getIcon());
        viewHolder.getRoot().setOnClickListener(view -> onItemClick(this, view));
    }
}
