/*
 * Binds a switch row for a notification channel state: it tints the image by whether the state is
 * editable, reads the detail label, checked state, enabled flag and picto color from the model,
 * and hands them with a change listener to a shared switch setup helper.
 */
package unnamed;

import android.widget.CompoundButton;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Item showing a detail label with a colored picto and a switch.
 */
public final class DetailItem extends BaseItem<NotificationChannelState> {

    /**
     * Receives the whole model rather than the new checked value.
     */
    @NotNull
    private final Function1<NotificationChannelState, Unit> onClickAction;

    /**
     * Constructor.
     *
     * @param model         data to display
     * @param onClickAction invoked with the model when the switch changes
     */
    public DetailItem(@NotNull NotificationChannelState model, @NotNull Function1<? super NotificationChannelState, Unit> onClickAction) {
        super(model, ItemLayouts.detailItem);
        this.onClickAction = (Function1<NotificationChannelState, Unit>) onClickAction;
    }

    @Override
    public void bind(@NotNull ViewHolder $this$bind) {
        Intrinsics.checkNotNullParameter($this$bind, "<this>");
        SwitchItemBinding2 binding = SwitchItemBinding2.bind($this$bind.itemView);

        // Editable models use the enabled color resource, others the disabled one; the same
        // editable flag also becomes isEnabled below.
        int colorResId = getModel().isEditable() ? ItemColors.enabled : ItemColors.disabled;
        binding.imageView.setColorFilter(ContextColors.getColor($this$bind.getContext(), colorResId));

        // The detail's label is a string resource id, resolved here with the holder's context.
        String detailName = $this$bind.getContext().getString(getModel().getDetail().getLabel());
        boolean isChecked = getModel().isActive();
        boolean isEnabled = getModel().isEditable();
        int pictoColor = getModel().getDetail().getPictoColor();

        // The new isActive argument is ignored: the callback gets getModel(), so the receiver must
        // derive the toggled state from the model it holds.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (v, isActive) -> {
            onClickAction.invoke(getModel());
        };

        // Kotlin's non-null assertions on the values passed to setup; the message strings only
        // describe the expressions they came from.
        Intrinsics.checkNotNullExpressionValue(binding, "apply {\n            val \u2026tr(pictoColor))\n        }");
        Intrinsics.checkNotNullExpressionValue(detailName, "getString(model.detail.label)");
        // Row text, checked state, color, enabled state and listener are all applied inside this
        // helper, so changes to how the switch looks belong there.
        SwitchItemExtensions.setup(binding, detailName, isChecked, pictoColor, isEnabled, onCheckedChangeListener);
    }
}
