package unnamed;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** An income a transaction alert can follow (salary, retirement deposit). */
public interface IncomeOption {

    /** The option's name, as tracking sends it. */
    @NotNull
    String getName();

    @NotNull
    Companion Companion = new Companion();

    final class Companion {
        private Companion() {
        }

        /** Every option offered. */
        @NotNull
        public List<IncomeOption> getAll() {
            return Arrays.asList(IncomeType.values());
        }
    }
}
