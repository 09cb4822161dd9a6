/*
 * Renders one account row in the aggregation account-choice list and lets the user change that
 * account's family. bind fills the name, balance and current type label from the AccountTypeChoice
 * model, then makes the type label clickable. A click runs showAccountTypeSelector, which builds a
 * code-to-label map from items and shows it in a SelectorBottomSheet. When a code is picked, it is
 * mapped back to an AccountFamily, reported through onValueChanged together with the model's
 * account id, and written into the same text view.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.choices.account.type;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import fr.lantabex.pulsar.accounts.widget.selector.SelectorBottomSheet;
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;

import unnamed.AccountChoiceModel;
import unnamed.AccountFamily;
import unnamed.AccountFamilyExtensions;
import unnamed.BaseItem;
import unnamed.FormattedAmount;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ItemAccountTypeBinding;
import unnamed.ItemTypes;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.ranges.RangesKt;
import unnamed.ResourceIds2;
import unnamed.TextResource;
import kotlin.TuplesKt;
import kotlin.Unit;
import unnamed.ViewHolder;

public final class AccountTypeItem extends BaseItem<AccountChoiceModel.AccountTypeChoice> {

    @NotNull
    private final FragmentActivity activity;

    /**
     * Families offered in the selector, in display order.
     */
    @NotNull
    private final List<AccountFamily> items;

    /**
     * Called with the model's account id and the newly chosen family each time the user picks a
     * type.
     */
    @NotNull
    private final Function2<String, AccountFamily, Unit> onValueChanged;

    public AccountTypeItem(@NotNull AccountChoiceModel.AccountTypeChoice model, @NotNull Function2<? super String, ? super AccountFamily, Unit> onValueChanged, @NotNull FragmentActivity activity, @NotNull List<? extends AccountFamily> items) {
        super(model, ItemTypes.ACCOUNT_TYPE);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(onValueChanged, "onValueChanged");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(items, "items");
        this.onValueChanged = (Function2<String, AccountFamily, Unit>) onValueChanged;
        this.activity = activity;
        this.items = (List<AccountFamily>) items;
    }

    private static final void showAccountTypeSelector(AccountTypeItem item, final TextView textView, View view) {
        SelectorBottomSheet.Companion selector = SelectorBottomSheet.Companion;
        FragmentActivity activity = item.getActivity();
        String string = textView.getContext().getString(ResourceIds2.aggregation_account_type);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026aggregation_account_type)");
        Iterable iterable = item.getItems();
        // Family code -> displayed label, in the order of the items
        LinkedHashMap destination = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10)), 16));
        for (Object next : iterable) {
            String code = ((AccountFamily) next).getCode();
            TextResource label = AccountFamilyExtensions.getLabel((AccountFamily) next);
            // Labels are resolved with the text view's context, the same context used later when
            // the chosen label is written back.
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Pair pair = TuplesKt.to(code, StringResourceFactory.getString(label, context));
            destination.put(pair.getFirst(), pair.getSecond());
        }
        selector.show(activity, string, destination, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String selectedFamilyCode) {
                Intrinsics.checkNotNullParameter(selectedFamilyCode, "selectedFamilyCode");
                // The picked key is one of the codes put into the map above, so fromCode receives
                // a code taken from items.
                AccountFamily accountType = AccountFamily.Companion.fromCode(selectedFamilyCode);
                // The listener is told before the text changes. The displayed label is rebuilt
                // from the family returned by fromCode, not read from the map.
                item.getOnValueChanged().invoke(item.getModel().getAccountId(), accountType);
                TextResource label2 = AccountFamilyExtensions.getLabel(accountType);
                Context context2 = textView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                textView.setText(StringResourceFactory.getString(label2, context2));
                return Unit.INSTANCE;
            }
        });
    }

    @NotNull
    public final FragmentActivity getActivity() {
        return this.activity;
    }

    @NotNull
    public final List<AccountFamily> getItems() {
        return this.items;
    }

    @NotNull
    public final Function2<String, AccountFamily, Unit> getOnValueChanged() {
        return this.onValueChanged;
    }

    @Override
    public void bind(@NotNull ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        ItemAccountTypeBinding binding = ItemAccountTypeBinding.bind(holder.itemView);
        binding.accountName.setText(getModel().getName());
        TextView textView = binding.accountBalance;
        FormattedAmount amount = getModel().getBalance();
        // The balance text stays null, which clears the field, when the model has no balance or
        // the balance has no text.
        String str = null;
        if (amount != null) {
            TextResource amountText = amount.getText();
            if (amountText != null) {
                Context itemContext = holder.getContext();
                str = StringResourceFactory.getString(amountText, itemContext);
            }
        }
        textView.setText(str);
        TextView textView2 = binding.accountType;
        TextResource typeLabel = getModel().getTypeLabel();
        Context context = textView2.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        textView2.setText(StringResourceFactory.getString(typeLabel, context));
        // Each bind sets a new click listener that replaces the previous one, so a recycled row
        // opens the selector for the model it currently shows.
        textView2.setOnClickListener(view -> showAccountTypeSelector(this, textView2, view));
    }
}
