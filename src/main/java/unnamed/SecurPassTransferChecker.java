/*
 * Decides whether the SecurPass transfer or reinstall screen should be shown and records when one
 * was shown. The handler runs the check and builds the screen. This class adds per-user storage of
 * the last shown dates, kept in preferences whose names come from the session's user id and bank
 * code. A successful check stores the current time in the storage that matches the returned type.
 * The need checks pass both stored dates to the handler.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.time.LocalDateTime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;
import io.reactivex.Single;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SecurPassTransferChecker {
    private static final String KEY_SHOWN_REINSTALL = "securpass_reinstall_shown";
    private static final String KEY_SHOWN_TRANSFER = "securpass_transfer_shown";
    @NotNull
    private final Context context;
    @NotNull
    private final SecurPassTransferHandler handler;
    @NotNull
    private final AppConfig pulsarConfiguration;

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public SecurPassTransferChecker(@NotNull AppConfig pulsarConfiguration, @NotNull SecurPassTransferHandler handler, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(pulsarConfiguration, "pulsarConfiguration");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(context, "context");
        this.pulsarConfiguration = pulsarConfiguration;
        this.handler = handler;
        this.context = context;
    }

    private final boolean checkNeeded(boolean transfer) {
        // Both dates are read on every call, whichever flag is asked for, and the handler alone
        // weighs them against the flag.
        return this.handler.isCheckNeeded(transfer, transferStorage().getShownDate(), reinstallStorage().getShownDate());
    }

    private static final void onTransferType(SecurPassTransferChecker checker, TransferType transferType) {
        Intrinsics.checkNotNullParameter(checker, "this$0");
        Intrinsics.checkNotNullExpressionValue(transferType, "transferType");
        checker.handleTransferType(transferType);
    }

    private static final void onCheckFailed(Throwable error) {
        Timber.e(error, "Error occurred on check SecurPass Transfer or Reinstall Need");
    }

    // Stores the date at which the transfer or reinstall screen was shown.
    private final void handleTransferType(TransferType transferType) {
        // NOTHING stores nothing, so any date stored earlier stays as it was.
        switch (transferType) {
            case TRANSFER: {
                ShownDateStorage transferStorage = transferStorage();
                LocalDateTime now = LocalDateTime.now();
                Intrinsics.checkNotNullExpressionValue(now, "now()");
                transferStorage.saveShownDate(now);
                break;
            }
            case REINSTALL: {
                ShownDateStorage reinstallStorage = reinstallStorage();
                LocalDateTime now = LocalDateTime.now();
                Intrinsics.checkNotNullExpressionValue(now, "now()");
                reinstallStorage.saveShownDate(now);
                break;
            }
            case NOTHING:
                Timber.d("OnBoarding SP transfer / reinstall : nothing to display");
                break;
            default:
                break;
        }
    }

    private final String reinstallShownKey() {
        // The constant, user id and bank code are joined and hashed, and the hash's decimal text
        // names the preferences, so the same user and bank always reach the same store while
        // another session user gets another.
        return String.valueOf((KEY_SHOWN_REINSTALL + this.pulsarConfiguration.getSession().getUserId() + this.pulsarConfiguration.getSession().getBankCode()).hashCode());
    }

    private final ShownDateStorage reinstallStorage() {
        // A new storage wrapper is built on each call; this class caches none.
        return new ShownDateStorage(ContextUtilsKt.getPreferences(this.context, reinstallShownKey()), this.pulsarConfiguration);
    }

    private final String transferShownKey() {
        return String.valueOf((KEY_SHOWN_TRANSFER + this.pulsarConfiguration.getSession().getUserId() + this.pulsarConfiguration.getSession().getBankCode()).hashCode());
    }

    private final ShownDateStorage transferStorage() {
        // Built like the reinstall storage but named from the transfer prefix.
        return new ShownDateStorage(ContextUtilsKt.getPreferences(this.context, transferShownKey()), this.pulsarConfiguration);
    }

    @NotNull
    public final Single<TransferType> checkSecurPassTransfer() {
        SecurPassTransferChecker checker = this;
        // doOnSuccess records the shown date before subscribers get the result; doOnError only
        // logs, so the error still reaches subscribers.
        Single<TransferType> result = this.handler.checkSecurPassTransfer()
                .doOnSuccess(transferType -> onTransferType(checker, transferType))
                .doOnError(error -> onCheckFailed(error));
        Intrinsics.checkNotNullExpressionValue(result, "handler.checkSecurPassTr…tall Need\")\n            }");
        return result;
    }

    @Nullable
    public final Fragment createFragment(boolean transfer) {
        return this.handler.createFragment(transfer);
    }

    /**
     * Passing false selects the reinstall case of the handler's check.
     */
    public final boolean isReinstallNeeded() {
        return checkNeeded(false);
    }

    public final boolean isTransferNeeded() {
        return checkNeeded(true);
    }
}
