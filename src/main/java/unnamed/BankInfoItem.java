/*
 * Fills one list row from a BankInfoModel. The title is set as is, the description is resolved
 * through StringResourceFactory with the holder's context, and the bank name is wrapped in the
 * bankNameFormat string resource.
 */
package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;
import kotlin.jvm.internal.Intrinsics;

public final class BankInfoItem extends BaseItem<BankInfoModel> {
    public BankInfoItem(@NotNull BankInfoModel model) {
        super(model, BankItemLayouts.bankInfoItem);
    }

    @Override
    public void bind(@NotNull ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        BankInfoItemBinding binding = BankInfoItemBinding.bind(holder.itemView);
        binding.title.setText(getModel().getTitle());
        binding.description.setText(StringResourceFactory.resolve(getModel().getDescription(), holder.getContext()));
        binding.bankName.setText(holder.getContext().getString(BankItemStrings.bankNameFormat, getModel().getBankName()));

        // The bank name view shows only when the name is not empty. An empty name is still
        // formatted above, but the view is set to GONE so the bare format text never appears.
        binding.bankName
            .setVisibility((getModel().getBankName().length() > 0 != false) ? View.VISIBLE : View.GONE);
    }
}
