/*
 * Supplies one shared predicate over cache keys. It returns true only when the key is a
 * DetailedTransaction whose isDetailed() reports true, and false for any other key type. The
 * presenter passes INSTANCE to CacheCallbackHelper.
 */
package fr.lantabex.pulsar.accounts.ui.transaction.carousel;

import org.jetbrains.annotations.NotNull;

import unnamed.CacheKey;
import unnamed.DetailedTransaction;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class DetailedTransactionPredicate extends Lambda<Boolean> implements Function1<CacheKey, Boolean> {
    public static final DetailedTransactionPredicate INSTANCE = new DetailedTransactionPredicate();

    DetailedTransactionPredicate() {
        // The 1 given to Lambda is the arity, matching the single CacheKey argument of Function1.
        super(1);
    }

    @Override
    @NotNull
    public final Boolean invoke(@NotNull CacheKey it) {
        boolean isDetailed;
        // A key of any other type becomes null here, so it takes the false branch below instead of
        // failing on the cast.
        DetailedTransaction detailedTransaction = it instanceof DetailedTransaction ? (DetailedTransaction) it : null;
        if (detailedTransaction == null || !detailedTransaction.isDetailed()) {
            isDetailed = false;
        } else {
            isDetailed = true;
        }
        return Boolean.valueOf(isDetailed);
    }
}
