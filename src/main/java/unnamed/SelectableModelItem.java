/*
 * List item that shows an ItemModel's title, label, dates and optional extra text, and forwards
 * taps to a listener when the model is clickable. The selected flag lives in the item rather than
 * in the view, so bind4 restores it each time a recycled view is rebound.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectableModelItem extends BaseItem<ItemModel> {

    @NotNull
    private final Function1<ItemModel, Unit> clickListener;

    private static void handleItemClick(final SelectableModelItem self, final SelectableItemBinding binding, final View view) {
        // Only selectable items toggle, and the new state is copied onto the root view so it shows
        // at once; the listener gets the model on every tap either way.
        if (self.selectable) {
            self.setSelected2(!self.getSelected());

            binding.getRoot().setSelected(self.getSelected());
        }

        self.clickListener.invoke(self.getModel());
    }

    public final boolean getSelected() {
        return selected;
    }

    public final void setSelected2(boolean z) {
        this.selected = z;
    }

    private final boolean selectable;

    public SelectableModelItem(@NotNull ItemModel model, boolean selectable, @NotNull Function1<? super ItemModel, Unit> clickListener) {
        super(model, ItemLayouts.selectable_item);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.selectable = selectable;
        // The cast works because a listener that accepts any supertype of ItemModel also accepts
        // ItemModel.
        this.clickListener = (Function1<ItemModel, Unit>) clickListener;
    }

    private boolean selected = false;

    @Override
    public void bind4(@NotNull ViewHolder bind) {



        SelectableItemBinding binding = SelectableItemBinding.bind(bind.itemView);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(itemView)");


        TextView textView = binding.title;
        // The title joins the model type's name resource and the full-format date through the
        // item_title format string.
        textView.setText(bind.getContext().getString(ItemStrings.item_title, bind.getContext().getString(getModel().getType().getDetails().getNameRes()), getModel().getDate().format(DateFormats.INSTANCE.getFullDateFormatter())));


        binding.label.setText(getModel().getLabel());

        binding.date.setText(bind.getContext().getString(ItemStrings.item_date, getModel().getSecondaryDate().format(DateFormats.INSTANCE.getShortDateFormatter())));

        binding.getRoot().setSelected(this.selected);

        // With a text resource the extra line is shown (visibility 0 is View.VISIBLE); without one
        // it is cleared and hidden with View.GONE (8), so no text from an earlier binding stays
        // visible.
        if (getModel().getExtra().getTextRes() != null) {
            binding.extra.setText(getModel().getExtra().getTextRes().intValue());
            View view = binding.extra;
            Intrinsics.checkNotNullExpressionValue(view, "binding.extra");
            view.setVisibility(0);
        } else {
            binding.extra.setText("");
            View view = binding.extra;
            Intrinsics.checkNotNullExpressionValue(view, "binding.extra");
            view.setVisibility(8);
        }

        if (getModel().isClickable()) {
            binding.getRoot().setOnClickListener(view -> handleItemClick(this, binding, view));

        } else {
            // Clearing the listener stops a view recycled from a clickable item from still
            // reacting to taps.
            binding.getRoot().setOnClickListener(null);
        }

    }
}
