/*
 * Binds one account row: it fills the title, subtitle and amount views from the AccountModel and
 * makes the row's root view pass the model to a click callback. The view binding is looked up
 * again from the holder's itemView on every bind call, so the same view can be rebound to another
 * item. The click callback reads getModel() when it fires, not when bind runs.
 */
package fr.lantabex.pulsar.accounts.ui.common.adapter.item;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import fr.lantabex.pulsar.sdk.ui.widget.DiscreetTextView;
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountItemBinding;
import unnamed.BaseItem;
import unnamed.ClickDebouncer;
import unnamed.DiscreetTextBinder;
import unnamed.ItemTypes;
import unnamed.TextFormatter;
import unnamed.ViewHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Account View holder Item
 */
public final class AccountItem extends BaseItem<AccountModel> {

    /**
     * Set once at construction and only registered in bind; to change what a click does, build a
     * new item.
     */
    @NotNull
    private final Function1<AccountModel, Unit> onClick;

    /**
     * Constructors
     *
     * @param model   model
     * @param onClick action to trigger on click
     */
    public AccountItem(@NotNull final AccountModel model,
                       @NotNull final Function1<? super AccountModel, Unit> onClick) {
        super(model, ItemTypes.ACCOUNT);
        // The cast narrows the wildcard type safely, because a function that accepts any supertype
        // of AccountModel also accepts an AccountModel.
        this.onClick = (Function1<AccountModel, Unit>) onClick;
    }

    /**
     * Constructor where bit 2 of {@code mask} selects the no-op default click listener
     *
     * @param model   model
     * @param onClick action to trigger on click, replaced when bit 2 is set
     * @param mask    defaults mask
     * @param marker  unused marker
     */
    public AccountItem(AccountModel model, Function1 onClick, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 2 gives (2 & 2) = 2, so NoOpClickListener.INSTANCE is used; a mask of
        // 0 keeps the onClick that was passed in.
        this(model, (mask & 2) != 0 ? NoOpClickListener.INSTANCE : onClick);
    }

    @Override
    public void bind(final @NotNull ViewHolder $this$bind) {
        Intrinsics.checkNotNullParameter($this$bind, "<this>");
        final AccountItemBinding binding = AccountItemBinding.bind($this$bind.itemView);
        // Only the title goes through TextFormatter.asDisplayText after the resource is resolved;
        // the subtitle is resolved and shown as it is.
        binding.title.setText(TextFormatter.asDisplayText(StringResourceFactory.resolve(getModel().getTitle(), $this$bind.getContext())));
        binding.subtitle.setText(StringResourceFactory.resolve(getModel().getSubtitle(), $this$bind.getContext()));

        binding.amount.setText(StringResourceFactory.resolve(getModel().getAmount().getText(), $this$bind.getContext()));
        // Passing a null typeface with a style makes Android fall back to the default font family
        // in that style.
        binding.amount.setTypeface(null, getModel().getAmount().getStyle());
        ViewCompat.setBackgroundTintList(binding.amount, getModel().getAmount().getColor($this$bind.getContext()));
        DiscreetTextView amount = binding.amount;
        Intrinsics.checkNotNullExpressionValue(amount, "amount");
        // The discreet flag is applied after the text, tint and style are set, so it acts on the
        // fully set up amount view.
        DiscreetTextBinder.setDiscreet(amount, getModel().getAmount().isDiscreet());

        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        // The callback forwards the current model to onClick; the other arguments to
        // ClickDebouncer are passed through unchanged.
        ClickDebouncer.debounce(root, 0L, new Function0() {
            @Override
            public Object invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                onClick.invoke(getModel());
            }
        }, 1, null);
    }

}
