/*
 * Callback taking one non-null DigitalParameterBapi per onParameterReceived call.
 */
package unnamed;

import fr.lantabex.pulsar.comm.bapi.model.digitalparameters.DigitalParameterBapi;

import org.jetbrains.annotations.NotNull;

public interface DigitalParameterListener {
    void onParameterReceived(@NotNull DigitalParameterBapi parameter);
}
