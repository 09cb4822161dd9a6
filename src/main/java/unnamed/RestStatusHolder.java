package unnamed;

import fr.lantabex.pulsar.comm.ResponseStatus;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import timber.log.Timber;

/**
 * Holder of a response status. The default getter always reports COMPLETE.
 */
public interface RestStatusHolder {

    /**
     * Sets the response status; without an override the value is ignored and only a warning is logged.
     */
    default void setRestStatus(@NotNull ResponseStatus value) {
        DefaultImpls.setRestStatus(this, value);
    }

    /** The status of the answer this object came in; COMPLETE unless overridden. */
    @NotNull
    default ResponseStatus getRestStatus() {
        return DefaultImpls.getRestStatus(this);
    }

    public static final class DefaultImpls {

        @NotNull
        public static ResponseStatus getRestStatus(@NotNull RestStatusHolder $this) {
            Intrinsics.checkNotNullParameter($this, "this");
            // Unless overridden, the status is always COMPLETE, whatever was set.
            return ResponseStatus.COMPLETE;
        }

        public static void setRestStatus(@NotNull RestStatusHolder $this, @NotNull ResponseStatus value) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(value, "value");
            // The default setter stores nothing; it only logs a warning.
            Timber.w("Trying to set " + value + " status for " + $this + ". restStatus property should be overridden or it will be ignored.");
        }
    }
}
