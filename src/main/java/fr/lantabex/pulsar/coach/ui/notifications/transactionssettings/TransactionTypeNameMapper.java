/*
 * Kotlin one-argument function object, shared through INSTANCE, that maps a TransactionType to its
 * name; the settings presenter passes it to joinToString to build the tracked, comma-separated
 * list of type names.
 */
package fr.lantabex.pulsar.coach.ui.notifications.transactionssettings;

import org.jetbrains.annotations.NotNull;

import unnamed.TransactionType;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

final class TransactionTypeNameMapper extends Lambda<CharSequence> implements Function1<TransactionType, CharSequence> {
    public static final TransactionTypeNameMapper INSTANCE = new TransactionTypeNameMapper();

    TransactionTypeNameMapper() {
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull TransactionType type) {
        Intrinsics.checkNotNullParameter(type, "it");
        return type.getName();
    }
}
