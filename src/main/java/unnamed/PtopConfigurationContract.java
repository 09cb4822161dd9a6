package unnamed;

import org.jetbrains.annotations.Nullable;

/** The Paylib settings: reads the enrolment and builds the rows from it; enrols again. */
public interface PtopConfigurationContract extends PresenterBase<PtopConfigurationView> {

    /** Enrols the customer again and reloads the settings. */
    void refresh();

    /** Reads the enrolment; the first (initializing) reading tags the page. */
    void loadEnrollment(boolean isInitializing);

    /** Default-argument calls: mask bit 1 reads the enrolment as not the first reading. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void loadEnrollment$default(PtopConfigurationContract contract, boolean isInitializing, int mask, @Nullable Object marker) {
            contract.loadEnrollment((mask & 1) == 0 && isInitializing);
        }
    }
}
