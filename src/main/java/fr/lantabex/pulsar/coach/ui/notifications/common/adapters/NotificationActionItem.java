/*
 * Renders one notification action row: the title comes from the model's title resource and the
 * subtitle from its label resources, and a click sends the model's target configuration to the
 * callback. The row uses the notification_action layout, and bind attaches a new click listener
 * each time it runs.
 */
package fr.lantabex.pulsar.coach.ui.notifications.common.adapters;

import android.view.View;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.ActionModel;
import unnamed.BaseItem;
import unnamed.ItemBinding;
import unnamed.Layouts;
import unnamed.NotificationsConfig;
import unnamed.ViewBinders;
import unnamed.ViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotificationActionItem extends BaseItem<ActionModel> {
    @NotNull
    private final Function1<NotificationsConfig, Unit> callback;

    public NotificationActionItem(@NotNull ActionModel model, @NotNull Function1<? super NotificationsConfig, Unit> callback) {
        super(model, Layouts.notification_action);
        this.callback = (Function1<NotificationsConfig, Unit>) callback;
    }

    /**
     * The clicked view is ignored; only the item's model target reaches the callback.
     */
    private static void handleClick(NotificationActionItem item, View view) {
        item.callback.invoke(item.getModel().getTarget());
    }

    @Override
    public void bind(@NotNull ViewHolder holder) {
        ItemBinding binding = ItemBinding.bind(holder.itemView);
        String titleText = holder.getContext().getString(getModel().getTitle());
        // The subtitle is made of the model's label resources, joined with " - "
        String subtitleText = CollectionsKt.joinToString(getModel().getLabels(), " - ", "", "", -1, "...",
                (Function1<Integer, CharSequence>) labelId -> holder.getContext().getString(labelId));

        // The click listener goes on the view that bindTitle$default returns. The -1 limit given
        // to joinToString joins every label, so the "..." truncation marker is not applied.
        ViewBinders.bindTitle$default(binding, titleText, subtitleText, null, false, 12, null)
                .setOnClickListener(view -> handleClick(this, view));
    }
}
