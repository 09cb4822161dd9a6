/*
 * Binds a checkbox-style list row: it fills the icon, title, label, description and subtitle from
 * the model, shows the deferred card only for deferred models, and sets the check state. Both the
 * checkbox and a tap on the whole row report the model id through one callback.
 */
package unnamed;

import android.view.View;

import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Corresponds to the view containing an item title, subtitle, description and switch.
 */
public final class CheckboxItem extends BaseItem<CheckboxModel> {

    /**
     * Receives only the model id, never the new checked value, so the receiver must work out the
     * new state itself.
     */
    @NotNull
    private final Function1<String, Unit> onChecked;

    /**
     * Constructor.
     *
     * @param model     data to display
     * @param onChecked invoked with the model id when the switch changes or the item is clicked
     */
    public CheckboxItem(@NotNull CheckboxModel model, @NotNull Function1<? super String, Unit> onChecked) {
        super(model, ItemLayouts.checkboxItem);
        this.onChecked = (Function1<String, Unit>) onChecked;
    }

    @Override
    public void bind(@NotNull ViewHolder $this$bind) {
        Intrinsics.checkNotNullParameter($this$bind, "<this>");
        CheckboxItemBinding binding = CheckboxItemBinding.bind($this$bind.itemView);

        binding.icon.setImageResource(getModel().getIcon().getResId());
        binding.title.setText(getModel().getTitle());
        // The label is a string resource factory value rather than plain text, so it must be
        // resolved with the holder's context before display.
        binding.label.setText(StringResourceFactory.resolve(getModel().getLabel(), $this$bind.getContext()));
        binding.description.setText(getModel().getDescription());
        binding.subtitle.setText(getModel().getSubtitle());
        // GONE rather than INVISIBLE, so non-deferred rows take no space for the card.
        binding.cardDeferred.setVisibility(getModel().isDeferred() ? View.VISIBLE : View.GONE);
        // The listener is cleared first because setChecked fires it when the state changes; on a
        // recycled view the old listener would otherwise report a change for the previous model's
        // id.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setChecked(getModel().isChecked());
        // Attached only after setChecked, so the callback fires for user changes and not for the
        // bind itself.
        binding.checkBox.setOnCheckedChangeListener((v, isChecked) -> {
            onChecked.invoke(getModel().getId());
        });
        // A row tap reports the same id but does not toggle the checkbox here; any visible change
        // depends on the caller rebinding with an updated model.
        binding.getRoot().setOnClickListener(v -> {
            onChecked.invoke(getModel().getId());
        });
    }
}
