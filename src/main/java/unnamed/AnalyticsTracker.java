package unnamed;

import fr.lantabex.pulsar.securpass.ui.validation.outband.translation.uidata.IcgAuthenticationTransaction;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tracks the screens of a feature through the tag manager. The static forms send the SecurPass
 * tags: page loads and events carry the usage, operation type, flow (in-band or out-of-band) and
 * scope of the SecurPass page, errors their category. The $default forms take the mask of the
 * arguments left out, bit 1 for usage up to bit 5 for the extra parameters.
 */
public final class AnalyticsTracker {

    @NotNull
    private final TagManager tagManager;

    public AnalyticsTracker(@NotNull TagManager tagManager) {
        this.tagManager = tagManager;
    }

    /** A page view. */
    public void trackPage(@NotNull String page) {
        tagManager.trackPage(page);
    }

    /** A page view with its parameters. */
    public static void trackPage(@NotNull TagManager tagManager, @NotNull String page, @NotNull Pair<String, String>[] params) {
        tagManager.trackPage(page, params);
    }

    /** An error page, with its category. */
    public static void trackError(@NotNull TagManager tagManager, @NotNull String tag, @NotNull ErrorCategory category) {
        tagManager.track(tag, new Pair<>("error_category", category.getLabel()));
    }

    /** A SecurPass page load. */
    public static void trackPageLoad(@NotNull TagManager tagManager, @NotNull String tag, @Nullable TransactionUsage usage,
            @Nullable OperationType operationType, @Nullable LabelType flowType, @Nullable OperationScope scope,
            @Nullable Pair<String, String>[] extraParams, int mask, @Nullable Object marker) {
        tagManager.trackPage(tag, params(usage, operationType, flowType, scope, extraParams, mask));
    }

    public static void trackPageLoad$default(@NotNull TagManager tagManager, @NotNull String tag, @Nullable TransactionUsage usage,
            @Nullable OperationType operationType, @Nullable LabelType flowType, @Nullable OperationScope scope,
            @Nullable Pair<String, String>[] extraParams, int mask, @Nullable Object marker) {
        trackPageLoad(tagManager, tag, usage, operationType, flowType, scope, extraParams, mask, marker);
    }

    /** A SecurPass event (a tap). */
    public static void trackEvent(@NotNull TagManager tagManager, @NotNull String tag, @Nullable TransactionUsage usage,
            @Nullable OperationType operationType, @Nullable LabelType flowType, @Nullable OperationScope scope,
            @Nullable Pair<String, String>[] extraParams, int mask, @Nullable Object marker) {
        tagManager.trackEvent(tag, params(usage, operationType, flowType, scope, extraParams, mask));
    }

    /** A SecurPass tag. */
    public static void track(@NotNull TagManager tagManager, @NotNull String tag, @Nullable TransactionUsage usage,
            @Nullable OperationType operationType, @Nullable LabelType flowType, @Nullable OperationScope scope,
            @Nullable Pair<String, String>[] extraParams, int mask, @Nullable Object marker) {
        tagManager.track(tag, params(usage, operationType, flowType, scope, extraParams, mask));
    }

    /** The parameters of the ineligibility page: the cause. */
    @NotNull
    @SuppressWarnings("unchecked")
    public static Pair<String, String>[] toTrackingParams(@NotNull IneligibleCause cause) {
        return new Pair[]{new Pair<>("ineligibility_cause", cause.name().toLowerCase(java.util.Locale.ROOT))};
    }

    /** The analytics type of the operation an ICG description is about. */
    @NotNull
    public static OperationType resolveOperationType(@NotNull TagManager tagManager, @Nullable IcgAuthenticationTransaction transaction) {
        String type = transaction == null ? null : transaction.getFunctionalType();
        if (type == null) {
            return OperationType.UNDEFINED;
        }
        switch (type) {
            case IcgAuthenticationTransaction.OPERATION_3DS:
                return OperationType.PAYMENT_3DS;
            case IcgAuthenticationTransaction.CONTELEC:
                return OperationType.SIGNATURE;
            case IcgAuthenticationTransaction.OPS:
                return OperationType.SENSITIVE_OPERATION;
            case IcgAuthenticationTransaction.GENE:
                return OperationType.GENERIC;
            case IcgAuthenticationTransaction.PISP:
            case IcgAuthenticationTransaction.AISP:
                return OperationType.THIRD_PARTY;
            default:
                return OperationType.UNDEFINED;
        }
    }

    @NotNull
    @SuppressWarnings("unchecked")
    private static Pair<String, String>[] params(TransactionUsage usage, OperationType operationType, LabelType flowType,
            OperationScope scope, Pair<String, String>[] extraParams, int mask) {
        List<Pair<String, String>> params = new ArrayList<>();
        if ((mask & 2) == 0 && usage != null) {
            params.add(new Pair<>("usage", usage.getLabel()));
        }
        if ((mask & 4) == 0 && operationType != null) {
            params.add(new Pair<>("operation_type", operationType.getLabel()));
        }
        if ((mask & 8) == 0 && flowType != null) {
            params.add(new Pair<>("flow", flowType.getLabel()));
        }
        if ((mask & 16) == 0 && scope != null) {
            params.add(new Pair<>("scope", scope.getLabel()));
        }
        if ((mask & 32) == 0 && extraParams != null) {
            java.util.Collections.addAll(params, extraParams);
        }
        return params.toArray(new Pair[0]);
    }
}
