/*
 * Immutable value holding a service code and three flags, with equality, hashing and text form
 * over all four fields. A second constructor follows the Kotlin default-argument pattern, where
 * each mask bit replaces one argument with its default. The no-argument constructor sets every
 * bit, giving the UNKNOWN code with all flags true.
 */
package unnamed;

import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserFunctionEntity {

    @NotNull
    private final UserFunctionServiceCode serviceCode;
    private final boolean activation;
    private final boolean deactivation;
    private final boolean availability;

    @NotNull
    public final UserFunctionServiceCode getServiceCode() {
        return this.serviceCode;
    }

    public UserFunctionEntity(@NotNull UserFunctionServiceCode serviceCode, boolean activation, boolean deactivation, boolean availability) {
        super();
        this.serviceCode = serviceCode;
        this.activation = activation;
        this.deactivation = deactivation;
        this.availability = availability;
    }

    public UserFunctionEntity(UserFunctionServiceCode serviceCode, boolean activation, boolean deactivation, boolean availability, int mask, DefaultConstructorMarker marker) {
        // Bit 1 sets the code to UNKNOWN, and bits 2, 4 and 8 force activation, deactivation and
        // availability to true. For example, mask 6 keeps the caller's code and availability but
        // forces the two middle flags to true.
        this((mask & 1) != 0 ? UserFunctionServiceCode.UNKNOWN : serviceCode, (mask & 2) != 0 ? true : activation, (mask & 4) != 0 ? true : deactivation, (mask & 8) != 0 ? true : availability);
    }

    public UserFunctionEntity() {
        // 15 sets all four bits, so the null and false arguments passed here are all replaced by
        // defaults.
        this((UserFunctionServiceCode)null, false, false, false, 15, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserFunctionEntity)) {
            return false;
        } else {
            UserFunctionEntity entity = (UserFunctionEntity)other;
            // The code is compared by identity and the flags in field order, and the first
            // difference returns false.
            if (this.serviceCode != entity.serviceCode) {
                return false;
            } else if (this.activation != entity.activation) {
                return false;
            } else if (this.deactivation != entity.deactivation) {
                return false;
            } else {
                return this.availability == entity.availability;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme with flags as 1 or 0. For a code hash of 0 and all flags
        // true, the steps give 31, then 992, then 993. A null serviceCode would throw here.
        int hash = this.serviceCode.hashCode() * 31;
        int activationHash = this.activation ? 1 : 0;
        hash = (hash + activationHash) * 31;
        int deactivationHash = this.deactivation ? 1 : 0;
        hash = (hash + deactivationHash) * 31;
        int availabilityHash = this.availability ? 1 : 0;
        return hash + availabilityHash;
    }

    @Override
    @NotNull
    public String toString() {
        return "UserFunctionEntity(serviceCode=" + this.serviceCode + ", activation=" + this.activation + ", deactivation=" + this.deactivation + ", availability=" + this.availability + ')';
    }

    public final boolean isActivation() {
        return this.activation;
    }

    public final boolean isAvailability() {
        return this.availability;
    }

    public final boolean isDeactivation() {
        return this.deactivation;
    }
}
