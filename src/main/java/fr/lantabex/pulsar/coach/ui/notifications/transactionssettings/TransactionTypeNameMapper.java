package fr.lantabex.pulsar.coach.ui.notifications.transactionssettings;

import org.jetbrains.annotations.NotNull;

import unnamed.TransactionType;
import unnamed.r83;
import unnamed.u23;
import unnamed.uh2;

/**
 * Stateless singleton used by trackEvent's joinToString to turn each transaction type into its
 * name.
 */
final class TransactionTypeNameMapper extends r83<CharSequence> implements uh2<TransactionType, CharSequence> {
    public static final TransactionTypeNameMapper INSTANCE = new TransactionTypeNameMapper();

    TransactionTypeNameMapper() {
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull TransactionType type) {
        u23.f(type, "it");
        return type.getName();
    }
}
