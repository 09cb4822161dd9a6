/*
 * Helpers that turn transaction and amount data into display pieces: sign-based resource choices,
 * optional operation labels and the TransactionItem assembled from them. getOperationLabel routes
 * card payments to getPaymentLabel, and createTransactionItem combines getAmountColor with
 * getAmountIcon. joinNameParts formats an address into one line.
 */
package unnamed;

import fr.lantabex.pulsar.sdk.domain.model.amount.Amount;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionAmountUtils {

    public static final int getAmountColor(@NotNull Amount amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        // Zero is not negative, so a zero amount gets the positive format.
        return isNegative(amount) ? ResourceIds2.negativeAmountFormat : ResourceIds2.positiveAmountFormat;
    }

    @NotNull
    public static final TextResource getAmountIcon(@NotNull Amount amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        // Only a strictly positive amount counts as credit; zero, negative and NaN values all fall
        // to the debit label, since their signum is not 1.0.
        return Math.signum(amount.getAmount()) == 1.0
                ? LabelFactory.fromResource(ResourceIds2.creditLabel)
                : LabelFactory.fromResource(ResourceIds2.debitLabel);
    }

    @Nullable
    public static final TextResource getOperationLabel(@NotNull Transaction transaction, boolean displayType) {
        Intrinsics.checkNotNullParameter(transaction, "<this>");
        switch (transaction.getOperationType()) {
            case RetraitEspeces: {
                WithdrawalInfo w = transaction.getWithdrawalInfo();
                NameParts address;
                String city;
                // The city label is built only when the withdrawal info, its address and the city
                // are all non-null; a false displayType discards it anyway.
                TextResource resource = (w == null || (address = w.getAddress()) == null || (city = address.getCity()) == null) ? null : LabelFactory.fromText(city);
                return displayType ? resource : null;
            }
            case PaiementCBCashOut:
            case PaiementCBCashIn:
                return getPaymentLabel(transaction, displayType);
            // Every other operation type has no label.
            default:
                return null;
        }
    }

    @Nullable
    public static final TextResource getPaymentLabel(@NotNull Transaction transaction, boolean displayType) {
        Intrinsics.checkNotNullParameter(transaction, "<this>");
        WithdrawalInfo info = transaction.getWithdrawalInfo();
        SearchMode mode = info == null ? null : info.getSearchMode();
        // Proximity search yields the city label when displayType allows it, and distance search
        // yields a fixed resource label regardless of displayType. A missing info or mode gives
        // null.
        if (mode == SearchMode.PROXIMITY) {
            NameParts parts = transaction.getWithdrawalInfo().getAddress();
            String s = parts == null ? null : parts.getCity();
            TextResource h = s == null ? null : LabelFactory.fromText(s);
            return displayType ? h : null;
        } else if (mode == SearchMode.DISTANCE) {
            return LabelFactory.fromResource(ResourceIds2.distancePaymentLabel);
        }
        return null;
    }

    public static final boolean isNegative(@NotNull Amount amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        return Math.signum(amount.getAmount()) == -1.0d;
    }

    public static final boolean isCardCashIn(@NotNull Transaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, "<this>");
        // Requires one of the two card payment types and a direction exactly equal to "IN"; a null
        // direction compares unequal.
        return (transaction.getOperationType() == TransactionType.PaiementCBCashOut || transaction.getOperationType() == TransactionType.PaiementCBCashIn) && Intrinsics.areEqual(transaction.getDirection(), "IN");
    }

    @NotNull
    public static final TransactionItem createTransactionItem(@NotNull Transaction transaction, @NotNull ItemColor color, @NotNull Amount amountNotNull) {
        Intrinsics.checkNotNullParameter(transaction, "<this>");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(amountNotNull, "amountNotNull");
        // A missing date gives an empty label through orEmpty instead of null, and a null or empty
        // transaction label is replaced by the credit or debit label from getAmountIcon.
        return new TransactionItem(
                LabelFactory.orEmpty(transaction.getDate() == null ? null : LabelFactory.formatResource(getAmountColor(amountNotNull), LabelFactory.fromText(DateFormats.format(transaction.getDate())))),
                AmountTexts.from(new FormattedAmount(amountNotNull, TextAppearances.amountMain, TextAppearances.amountDecimals, TextAppearances.amountMain)),
                isNullOrEmpty(transaction.getLabel()) ? getAmountIcon(amountNotNull) : LabelFactory.fromText(transaction.getLabel()),
                transaction.getOperationType().getIconRes(),
                color
        );
    }

    private static boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    @NotNull
    public static final String joinNameParts(@NotNull NameParts parts) {
        Intrinsics.checkNotNullParameter(parts, "<this>");
        String street = parts.getStreet();
        String zipCode = parts.getZipCode();
        String city = parts.getCity();
        // The second line always holds at least the joining space, so only a null or empty street
        // is ever filtered out.
        Iterable lines = kotlin.collections.CollectionsKt.listOf(new String[]{
                street,
                (zipCode == null ? "" : zipCode) + ' ' + (city == null ? "" : city)
        });

        ArrayList destination = new ArrayList();
        for (Object element : lines) {
            CharSequence line = (String) element;
            if (!(line == null || line.length() == 0)) {
                destination.add(element);
            }
        }

        // Joins with ", " and no truncation limit: street "2 rue A", zip "75001" and city "Paris"
        // give "2 rue A, 75001 Paris", and a null street gives "75001 Paris".
        return kotlin.collections.CollectionsKt.joinToString(destination, ", ", "", "", -1, "...", null);

    }

}
