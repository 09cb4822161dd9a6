/*
 * Binds one account row that can be flagged: it fills the name, subtitle, amount, icon and flag
 * marker from a FlaggableAccountModel. A tap on the root sends the model to onSelection. A long
 * press sends this whole item to onFlag, but only while the model reports isFlaggable(). Every
 * bind call resets all of these views and listeners, so a view bound earlier keeps nothing from
 * its previous item.
 */
package fr.lantabex.pulsar.accounts.ui.common.adapter.item;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import fr.lantabex.pulsar.sdk.ui.widget.DiscreetTextView;
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;

import org.jetbrains.annotations.NotNull;

import unnamed.BaseItem;
import unnamed.ClickDebouncer;
import unnamed.DiscreetTextBinder;
import unnamed.FlaggableAccountItemBinding;
import unnamed.FlaggableAccountModel;
import unnamed.ItemTypes;
import unnamed.TextFormatter;
import unnamed.ViewHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Flaggable Account View Holder Item
 */
public final class FlaggableAccountItem extends BaseItem<FlaggableAccountModel> {

    /**
     * Receives the model when the row is tapped.
     */
    @NotNull
    private final Function1<FlaggableAccountModel, Unit> onSelection;
    /**
     * Receives the item itself, not only the model, so the receiver can work with the row it came
     * from.
     */
    @NotNull
    private final Function1<FlaggableAccountItem, Unit> onFlag;

    /**
     * Constructor
     *
     * @param model       model
     * @param onSelection action to trigger on selection
     * @param onFlag      action to trigger on flag
     */
    public FlaggableAccountItem(@NotNull final FlaggableAccountModel model,
                                @NotNull final Function1<? super FlaggableAccountModel, Unit> onSelection,
                                @NotNull final Function1<? super FlaggableAccountItem, Unit> onFlag) {
        super(model, ItemTypes.FLAGGABLE_ACCOUNT);
        this.onSelection = (Function1<FlaggableAccountModel, Unit>) onSelection;
        // Both casts narrow wildcard types, which is sound because each function accepts a
        // supertype of the argument it will receive.
        this.onFlag = (Function1<FlaggableAccountItem, Unit>) onFlag;
    }

    /**
     * Constructor where the bits of {@code mask} select the no-op default listeners
     *
     * @param model       model
     * @param onSelection action to trigger on selection, replaced when bit 2 is set
     * @param onFlag      action to trigger on flag, replaced when bit 4 is set
     * @param mask        defaults mask
     * @param marker      unused marker
     */
    public FlaggableAccountItem(FlaggableAccountModel model, Function1 onSelection, Function1 onFlag, int mask, DefaultConstructorMarker marker) {
        // The bits are independent. A mask of 6 replaces both listeners with the no-op singletons;
        // a mask of 4 replaces only onFlag and keeps the onSelection that was passed in.
        this(model, (mask & 2) != 0 ? NoOpSelectionListener.INSTANCE : onSelection, (mask & 4) != 0 ? NoOpFlagListener.INSTANCE : onFlag);
    }

    /**
     * Returning true tells Android the long press was consumed, so it is not also handled as an
     * ordinary click.
     */
    private static boolean onFlagLongClick(final FlaggableAccountItem this$0, final View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onFlag.invoke(this$0);
        return true;
    }

    @Override
    public void bind(final @NotNull ViewHolder $this$bind) {
        Intrinsics.checkNotNullParameter($this$bind, "<this>");
        final FlaggableAccountItemBinding binding = FlaggableAccountItemBinding.bind($this$bind.itemView);
        // As in the plain account row, only the name is passed through
        // TextFormatter.asDisplayText; the subtitle is shown as it is resolved.
        binding.name.setText(TextFormatter.asDisplayText(StringResourceFactory.resolve(getModel().getName(), $this$bind.getContext())));
        binding.subtitle.setText(StringResourceFactory.resolve(getModel().getSubtitle(), $this$bind.getContext()));

        binding.amount.setText(StringResourceFactory.resolve(getModel().getAmount().getText(), $this$bind.getContext()));
        // A null typeface keeps the default font family in the style the model asks for.
        binding.amount.setTypeface(null, getModel().getAmount().getStyle());
        ViewCompat.setBackgroundTintList(binding.amount, getModel().getAmount().getColor($this$bind.getContext()));
        DiscreetTextView amount = binding.amount;
        Intrinsics.checkNotNullExpressionValue(amount, "amount");
        DiscreetTextBinder.setDiscreet(amount, getModel().getAmount().isDiscreet());

        // getIconRes() must be a drawable resource id that setImageResource can load.
        binding.icon.setImageResource(getModel().getIconRes());
        View isFlaggedIcon = binding.isFlaggedIcon;
        Intrinsics.checkNotNullExpressionValue(isFlaggedIcon, "isFlaggedIcon");
        // GONE, unlike INVISIBLE, also removes the marker's space from the layout, so unflagged
        // rows lay out as if the icon were absent.
        isFlaggedIcon.setVisibility(getModel().isFlagged() ? View.VISIBLE : View.GONE);

        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        // The callback reads getModel() when it fires and forwards that model to onSelection.
        ClickDebouncer.debounce(root, 0L, new Function0() {
            @Override
            public Object invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                onSelection.invoke(getModel());
            }
        }, 1, null);

        // This is checked on every bind, so the long-press behaviour follows the model's current
        // flaggable state.
        if (getModel().isFlaggable()) {
            binding.getRoot().setOnLongClickListener((View.OnLongClickListener) v -> onFlagLongClick(FlaggableAccountItem.this, v));
        } else {
            // Clearing the listener stops a view that was bound to a flaggable item from keeping
            // that long press after it is rebound to an item that can't be flagged.
            binding.getRoot().setOnLongClickListener(null);
        }
    }

}
