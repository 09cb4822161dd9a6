/*
 * Maps each IneligibleCause to the IneligibilityReason shown on the ineligibility screen.
 */
package unnamed;

import fr.lantabex.pulsar.securpass.ui.ineligible.IneligibilityReason;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class IneligibleReasonKt {

    @NotNull
    public static final IneligibilityReason toIneligibleReason(@NotNull IneligibleCause cause) {
        Intrinsics.checkNotNullParameter(cause, "<this>");
        // A null cause has already thrown above; any cause other than the three named cases,
        // whatever constants the enum holds, falls to the combined phone-number-and-card reason.
        switch (cause) {
            case CARD_IS_MISSING:
                return IneligibilityReason.CARD_IS_MISSING;
            case PHONE_NUMBER_IS_MISSING:
                return IneligibilityReason.PHONE_NUMBER_IS_MISSING;
            case INTERNET_SERVICE_IS_MISSING:
                return IneligibilityReason.INTERNET_SERVICE_MISSING;
            default:
                return IneligibilityReason.PHONE_NUMBER_AND_CARD_MISSING;
        }
    }
}
