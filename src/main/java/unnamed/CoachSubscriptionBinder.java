/*
 * Binds one coach subscription item to a list row. A row click runs the supplied callback, and the
 * title, status label and colour, item count and logo come from the model. When a logo URL is
 * present the logo loads from it, with a drawable looked up by logo name as placeholder; otherwise
 * that drawable is set directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CoachSubscriptionBinder extends BaseItem<CoachSubscriptions.Item> {
    @NotNull
    private final ImageLoader2 loader;
    @NotNull
    private final Function0<Unit> onClicked;
    @NotNull
    private final ResourceWrapper resourceWrapper;

    public CoachSubscriptionBinder(@NotNull ResourceWrapper resourceWrapper, @NotNull CoachSubscriptions.Item model, @NotNull ImageLoader2 loader, @NotNull Function0<Unit> onClicked) {
        super(model, Layouts.coachSubscriptionItem);
        Intrinsics.checkNotNullParameter(resourceWrapper, "resourceWrapper");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(loader, "loader");
        Intrinsics.checkNotNullParameter(onClicked, "onClicked");
        this.resourceWrapper = resourceWrapper;
        this.loader = loader;
        this.onClicked = onClicked;
    }

    // Looks up "ic_<logo name>" and falls back to the default icon.
    private final int getIconResource() {
        int icon;
        // An empty or null name skips the lookup; the name "gold" would look up "ic_gold", and a
        // null id from the wrapper also gives the default icon.
        CharSequence logoName = getModel().getLogoName();
        if (!(logoName == null || logoName.length() == 0)) {
            Integer resource = this.resourceWrapper.getDrawableId(Intrinsics.stringPlus("ic_", getModel().getLogoName()));
            if (resource == null) {
                icon = MerchantModel.Companion.getDefaultIcon();
            } else {
                icon = resource.intValue();
            }
        } else {
            icon = MerchantModel.Companion.getDefaultIcon();
        }
        return icon;
    }

    /**
     * Static bridge used by the click listener; the clicked view is ignored and only the callback
     * runs.
     */
    private static final void onItemClicked(CoachSubscriptionBinder binder, View view) {
        Intrinsics.checkNotNullParameter(binder, "this$0");
        binder.onClicked.invoke();
    }

    @Override
    public void bind(@NotNull ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        View view = viewHolder.itemView;
        // Set on each bind, so a recycled row replaces the listener of its earlier item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                CoachSubscriptionBinder.onItemClicked(CoachSubscriptionBinder.this, clicked);
            }
        });
        ((TextView) view.findViewById(ViewIds.title)).setText(getModel().getName());
        TextView textView = (TextView) view.findViewById(ViewIds.status);
        TextResource statusLabel = getModel().getStatus().getLabel();
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The status label is a text resource, so it has to be resolved with the view's context
        // before it can be shown.
        textView.setText(StringResourceFactory.resolve(statusLabel, context));
        Context context2 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        textView.setTextColor(ContextColors.getColor(context2, getModel().getStatus().getColor()));
        ((TextView) view.findViewById(ViewIds.count)).setText(view.getContext().getResources().getQuantityString(Plurals.itemCount, getModel().getCount(), String.valueOf(getModel().getCount())));
        CharSequence logoUrl = getModel().getLogoUrl();
        if (!(logoUrl == null || logoUrl.length() == 0)) {
            // The looked-up drawable is the placeholder while the remote logo loads.
            ImageLoader2.Request request = this.loader.load(LogoType.COACH_SUBSCRIPTION_LOGO, getModel().getLogoUrl()).placeholder(getIconResource());
            View iconView = view.findViewById(ViewIds.icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(R.id.icon)");
            request.into((ImageView) iconView);
            // Returning here keeps the local icon below from overwriting the load request.
            return;
        }
        ((ImageView) view.findViewById(ViewIds.icon)).setImageResource(getIconResource());
    }
}
