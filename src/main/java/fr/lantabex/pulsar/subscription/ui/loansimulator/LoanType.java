/*
 * Four loan kinds, each carrying a fixed string code returned by getCode, with no other data or
 * lookup attached.
 */
package fr.lantabex.pulsar.subscription.ui.loansimulator;

import org.jetbrains.annotations.NotNull;

public enum LoanType {

    CASH("tresorerie"), CAR("auto"), WORK("travaux"), STUDENT("etudiant");
    @NotNull
    private final String code;

    private LoanType(String code) {
        this.code = code;
    }

    @NotNull
    public final String getCode() {
        return code;
    }
}
