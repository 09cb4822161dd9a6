package unnamed;

import java.util.List;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The customer's transfers, as the bank gives them: all of them, or those of one debit account
 * and in one status.
 */
public interface TransferDatasource {

    @NotNull
    Single<List<TransferModel>> fetchTransfers(@Nullable String debitAccountId, @Nullable String status);

    /** Default-argument calls: each set bit of mask leaves its filter out (bit 1 the account, bit 2 the status). */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        @NotNull
        public static Single<List<TransferModel>> fetchTransfers$default(@NotNull TransferDatasource datasource,
                @Nullable String debitAccountId, @Nullable String status, int mask, @Nullable Object marker) {
            return datasource.fetchTransfers((mask & 1) != 0 ? null : debitAccountId, (mask & 2) != 0 ? null : status);
        }
    }
}
